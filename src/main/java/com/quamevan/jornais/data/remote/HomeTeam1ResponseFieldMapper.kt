/*
 * Exposes the GameStats.Home_team1 constructor as an Apollo ResponseFieldMapper, so each map call
 * builds a new object from the reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class HomeTeam1ResponseFieldMapper : ResponseFieldMapper<GameStats.Home_team1> {
  override fun map(responseReader: ResponseReader): GameStats.Home_team1 = GameStats.Home_team1(responseReader)
}
