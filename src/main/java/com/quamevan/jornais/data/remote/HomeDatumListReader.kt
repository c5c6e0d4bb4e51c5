/*
 * Reads one list element as a nested object through HomeDatumReader, yielding a
 * MatchSummary.Home_datum.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal object HomeDatumListReader : Function1<ResponseReader.ListItemReader, MatchSummary.Home_datum> {
  override fun invoke(reader: ResponseReader.ListItemReader): MatchSummary.Home_datum =
      reader.readObject(HomeDatumReader)
}
