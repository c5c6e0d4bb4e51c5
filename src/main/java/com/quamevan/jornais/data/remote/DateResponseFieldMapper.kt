/*
 * Exposes the GameStats.Date constructor as an Apollo ResponseFieldMapper, so each map call builds
 * a new Date from the reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class DateResponseFieldMapper : ResponseFieldMapper<GameStats.Date> {
  override fun map(responseReader: ResponseReader): GameStats.Date = GameStats.Date(responseReader)
}
