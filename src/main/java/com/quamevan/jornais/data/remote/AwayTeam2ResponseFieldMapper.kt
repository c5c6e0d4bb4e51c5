/*
 * Exposes the GameStats.Away_team2 constructor as an Apollo ResponseFieldMapper, so each map call
 * builds a new object from the given reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AwayTeam2ResponseFieldMapper : ResponseFieldMapper<GameStats.Away_team2> {
  override fun map(responseReader: ResponseReader): GameStats.Away_team2 = GameStats.Away_team2(responseReader)
}
