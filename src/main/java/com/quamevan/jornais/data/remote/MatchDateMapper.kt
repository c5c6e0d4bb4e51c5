/*
 * Singleton Function1 that converts a ResponseReader into a non-null FetchMatch.Date via
 * Date.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Date

internal object MatchDateMapper : Function1<ResponseReader, Date> {
  override fun invoke(reader: ResponseReader): Date = Date.invoke(reader)
}
