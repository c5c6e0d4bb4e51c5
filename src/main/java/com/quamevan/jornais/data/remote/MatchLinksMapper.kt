/*
 * Singleton Function1 that converts a ResponseReader into a FetchMatch.Links via Links.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Links

internal object MatchLinksMapper : Function1<ResponseReader, Links> {
  override fun invoke(reader: ResponseReader): Links = Links.invoke(reader)
}
