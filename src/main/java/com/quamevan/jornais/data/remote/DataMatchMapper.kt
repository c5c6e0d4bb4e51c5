/*
 * Singleton Function1 that turns a ResponseReader into a FetchMatch.Match by calling Match.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Match

internal object DataMatchMapper : Function1<ResponseReader, Match> {
  override fun invoke(reader: ResponseReader): Match = Match.invoke(reader)
}
