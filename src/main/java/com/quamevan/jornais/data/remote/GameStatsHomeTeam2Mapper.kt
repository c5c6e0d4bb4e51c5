/*
 * Apollo response mapper that builds a GameStats.Home_team2 by passing the reader straight to that
 * type's invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GameStatsHomeTeam2Mapper : ResponseFieldMapper<GameStats.Home_team2> {
    override fun map(responseReader: ResponseReader): GameStats.Home_team2 =
        GameStats.Home_team2.invoke(responseReader)
}
