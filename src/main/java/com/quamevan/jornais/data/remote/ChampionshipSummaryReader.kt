/*
 * Holds two readers for championship-summary data: a shared instance that builds GameStats.Data3
 * from a ResponseReader, and a singleton object that builds GameStats.AsChampionshipSummary.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class ChampionshipSummaryReader private constructor() : (ResponseReader) -> GameStats.Data3 {
  companion object {
    val instance = ChampionshipSummaryReader()
  }

  override fun invoke(reader: ResponseReader): GameStats.Data3 {
    return GameStats.Data3(reader)
  }
}

/**
 * Unlike the class above, this object calls the companion invoke of
 * GameStats.AsChampionshipSummary instead of its constructor.
 */
internal object AsChampionshipSummaryReader : Function1<ResponseReader, GameStats.AsChampionshipSummary> {
    override fun invoke(reader: ResponseReader): GameStats.AsChampionshipSummary = GameStats.AsChampionshipSummary.invoke(reader)
}
