/*
 * Builds a GameStats.Home_team1 from a ResponseReader through a single shared instance behind a
 * private constructor.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class HomeTeamReader private constructor() : (ResponseReader) -> GameStats.Home_team1 {
  companion object {
    val instance = HomeTeamReader()
  }

  override fun invoke(reader: ResponseReader): GameStats.Home_team1 {
    return GameStats.Home_team1(reader)
  }
}
