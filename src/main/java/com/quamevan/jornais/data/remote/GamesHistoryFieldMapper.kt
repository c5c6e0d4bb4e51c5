/*
 * Apollo field mapper for the games-history variant, returning a GameStats.AsGamesHistory built
 * from the given ResponseReader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GamesHistoryFieldMapper : ResponseFieldMapper<GameStats.AsGamesHistory> {
    override fun map(responseReader: ResponseReader): GameStats.AsGamesHistory {
        return GameStats.AsGamesHistory(responseReader)
    }
}
