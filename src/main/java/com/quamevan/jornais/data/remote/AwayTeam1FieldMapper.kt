/*
 * Lets Apollo's response parsing build a GameStats.Away_team1 by handing the current
 * ResponseReader straight to that type's constructor.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AwayTeam1FieldMapper : ResponseFieldMapper<GameStats.Away_team1> {
    override fun map(responseReader: ResponseReader): GameStats.Away_team1 {
        return GameStats.Away_team1(responseReader)
    }
}
