package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds Data straight from the reader; its constructor reads the fields.
 */
class DataResponseFieldMapper : ResponseFieldMapper<GameStats.Data> {
  override fun map(responseReader: ResponseReader): GameStats.Data = GameStats.Data(responseReader)
}
