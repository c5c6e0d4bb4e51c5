/*
 * Holds two readers for live-statistics data: a shared instance that builds GameStats.Data1 from a
 * ResponseReader and a singleton object that builds GameStats.AsLiveGameStatistics.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class LiveGameStatisticsReader private constructor() : (ResponseReader) -> GameStats.Data1 {
  companion object {
    val instance = LiveGameStatisticsReader()
  }

  override fun invoke(reader: ResponseReader): GameStats.Data1 {
    return GameStats.Data1(reader)
  }
}

/**
 * Calls the companion invoke of GameStats.AsLiveGameStatistics instead of a constructor.
 */
internal object AsLiveGameStatisticsReader : Function1<ResponseReader, GameStats.AsLiveGameStatistics> {
    override fun invoke(reader: ResponseReader): GameStats.AsLiveGameStatistics = GameStats.AsLiveGameStatistics.invoke(reader)
}
