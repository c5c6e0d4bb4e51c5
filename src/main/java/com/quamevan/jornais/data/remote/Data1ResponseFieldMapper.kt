/*
 * Exposes the GameStats.Data1 constructor as an Apollo ResponseFieldMapper, so each map call
 * builds a new object from the given reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Data1ResponseFieldMapper : ResponseFieldMapper<GameStats.Data1> {
  override fun map(responseReader: ResponseReader): GameStats.Data1 = GameStats.Data1(responseReader)
}
