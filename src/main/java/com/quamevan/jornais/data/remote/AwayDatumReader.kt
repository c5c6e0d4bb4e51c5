/*
 * Turns a ResponseReader into a MatchSummary.Away_datum by handing it to
 * MatchSummary.Away_datum.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal object AwayDatumReader : Function1<ResponseReader, MatchSummary.Away_datum> {
  override fun invoke(reader: ResponseReader): MatchSummary.Away_datum = MatchSummary.Away_datum.invoke(reader)
}
