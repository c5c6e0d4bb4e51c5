package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Lets GameStats.AsGamesHistory.invoke be passed wherever a ResponseReader function is expected.
 */
internal object GamesHistoryReader : Function1<ResponseReader, GameStats.AsGamesHistory> {
    override fun invoke(reader: ResponseReader): GameStats.AsGamesHistory = GameStats.AsGamesHistory.invoke(reader)
}
