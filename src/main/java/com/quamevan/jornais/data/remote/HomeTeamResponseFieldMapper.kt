/*
 * Exposes the GameStats.Home_team constructor as an Apollo ResponseFieldMapper, so each map call
 * builds a new object from the reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class HomeTeamResponseFieldMapper : ResponseFieldMapper<GameStats.Home_team> {
  override fun map(responseReader: ResponseReader): GameStats.Home_team = GameStats.Home_team(responseReader)
}
