/*
 * Provides two ways to parse games-history data: a shared reader that builds GameStats.Data4 and a
 * singleton object that builds GameStats.AsGamesHistory.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class GamesHistoryReader private constructor() : (ResponseReader) -> GameStats.Data4 {
  companion object {
    val instance = GamesHistoryReader()
  }

  override fun invoke(reader: ResponseReader): GameStats.Data4 {
    return GameStats.Data4(reader)
  }
}

/**
 * Delegates to the companion invoke of GameStats.AsGamesHistory, not to its constructor.
 */
internal object AsGamesHistoryReader : Function1<ResponseReader, GameStats.AsGamesHistory> {
    override fun invoke(reader: ResponseReader): GameStats.AsGamesHistory = GameStats.AsGamesHistory.invoke(reader)
}
