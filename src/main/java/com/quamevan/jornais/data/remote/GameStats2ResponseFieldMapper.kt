/*
 * Exposes the GameStats.GameStats constructor as an Apollo ResponseFieldMapper, so each map call
 * builds a new object from the reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GameStats2ResponseFieldMapper : ResponseFieldMapper<GameStats.GameStats> {
  override fun map(responseReader: ResponseReader): GameStats.GameStats = GameStats.GameStats(responseReader)
}
