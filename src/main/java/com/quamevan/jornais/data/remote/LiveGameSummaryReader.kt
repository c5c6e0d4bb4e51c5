/*
 * Holds two readers for live-summary data: a shared instance that builds GameStats.Data2 from a
 * ResponseReader and a singleton object that builds GameStats.AsLiveGameSummary.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class LiveGameSummaryReader private constructor() : (ResponseReader) -> GameStats.Data2 {
  companion object {
    val instance = LiveGameSummaryReader()
  }

  override fun invoke(reader: ResponseReader): GameStats.Data2 {
    return GameStats.Data2(reader)
  }
}

/**
 * Goes through the companion invoke of GameStats.AsLiveGameSummary rather than its constructor.
 */
internal object AsLiveGameSummaryReader : Function1<ResponseReader, GameStats.AsLiveGameSummary> {
    override fun invoke(reader: ResponseReader): GameStats.AsLiveGameSummary = GameStats.AsLiveGameSummary.invoke(reader)
}
