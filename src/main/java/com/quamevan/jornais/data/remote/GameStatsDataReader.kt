package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import kotlin.jvm.functions.Function1

/**
 * Reads one GameStats_2 object; the shared instance holds no state, so callers can reuse it.
 */
internal class GameStatsDataReader : Function1<ResponseReader, GameStats.GameStats_2> {
    override fun invoke(reader: ResponseReader): GameStats.GameStats_2 = GameStats.GameStats_2(reader)

    companion object {
        val instance = GameStatsDataReader()
    }
}
