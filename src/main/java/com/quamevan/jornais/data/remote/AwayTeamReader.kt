/*
 * Builds a GameStats.Away_team1 from a ResponseReader, kept as one shared instance behind a
 * private constructor.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class AwayTeamReader private constructor() : (ResponseReader) -> GameStats.Away_team1 {
  companion object {
    val instance = AwayTeamReader()
  }

  override fun invoke(reader: ResponseReader): GameStats.Away_team1 {
    return GameStats.Away_team1(reader)
  }
}
