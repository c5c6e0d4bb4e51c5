/*
 * Exposes the GameStats.Data2 constructor as an Apollo ResponseFieldMapper, so each map call
 * builds a new object from the given reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Data2ResponseFieldMapper : ResponseFieldMapper<GameStats.Data2> {
  override fun map(responseReader: ResponseReader): GameStats.Data2 = GameStats.Data2(responseReader)
}
