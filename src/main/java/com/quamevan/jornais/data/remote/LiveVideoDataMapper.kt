/*
 * Singleton Function1 that converts a ResponseReader into a non-null FetchMatch.Data1 through
 * Data1.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Data1

internal object LiveVideoDataMapper : Function1<ResponseReader, Data1> {
  override fun invoke(reader: ResponseReader): Data1 = Data1.invoke(reader)
}
