package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Single shared instance; the private constructor stops callers from creating more.
 */
internal class ChampionshipSummaryReader private constructor() : (ResponseReader) -> GameStats.Data3 {
  companion object {
    val instance = ChampionshipSummaryReader()
  }

  override fun invoke(reader: ResponseReader): GameStats.Data3 {
    return GameStats.Data3(reader)
  }
}
