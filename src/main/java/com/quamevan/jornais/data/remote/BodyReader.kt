/*
 * Turns a ResponseReader into a MatchSummary.Body by handing it to MatchSummary.Body.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal object BodyReader : Function1<ResponseReader, MatchSummary.Body> {
  override fun invoke(reader: ResponseReader): MatchSummary.Body = MatchSummary.Body.invoke(reader)
}
