/*
 * Apollo response mapper that builds a GameStats.Home_team3 by passing the reader straight to that
 * type's invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GameStatsHomeTeam3Mapper : ResponseFieldMapper<GameStats.Home_team3> {
    override fun map(responseReader: ResponseReader): GameStats.Home_team3 =
        GameStats.Home_team3.invoke(responseReader)
}
