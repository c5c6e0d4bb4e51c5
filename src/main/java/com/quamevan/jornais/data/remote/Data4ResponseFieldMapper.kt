/*
 * Exposes the GameStats.Data4 constructor as an Apollo ResponseFieldMapper, so each map call
 * builds a new object from the given reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Data4ResponseFieldMapper : ResponseFieldMapper<GameStats.Data4> {
  override fun map(responseReader: ResponseReader): GameStats.Data4 = GameStats.Data4(responseReader)
}
