/*
 * Wraps GameStats.GameStats construction as a function of a ResponseReader, which callers share
 * through the stateless companion instance.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class GameStatsDataReader : Function1<ResponseReader, GameStats.GameStats> {
    override fun invoke(reader: ResponseReader): GameStats.GameStats = GameStats.GameStats(reader)

    companion object {
        val instance = GameStatsDataReader()
    }
}
