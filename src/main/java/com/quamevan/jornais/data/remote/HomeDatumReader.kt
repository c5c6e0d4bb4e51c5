/*
 * Turns a ResponseReader into a MatchSummary.Home_datum by handing it to
 * MatchSummary.Home_datum.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal object HomeDatumReader : Function1<ResponseReader, MatchSummary.Home_datum> {
  override fun invoke(reader: ResponseReader): MatchSummary.Home_datum = MatchSummary.Home_datum.invoke(reader)
}
