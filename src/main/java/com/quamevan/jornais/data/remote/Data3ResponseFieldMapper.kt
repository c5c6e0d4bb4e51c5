/*
 * Exposes the GameStats.Data3 constructor as an Apollo ResponseFieldMapper, so each map call
 * builds a new object from the given reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Data3ResponseFieldMapper : ResponseFieldMapper<GameStats.Data3> {
  override fun map(responseReader: ResponseReader): GameStats.Data3 = GameStats.Data3(responseReader)
}
