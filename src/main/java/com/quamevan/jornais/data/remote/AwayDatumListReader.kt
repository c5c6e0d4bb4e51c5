/*
 * Reads one list element as a nested object through AwayDatumReader, yielding a
 * MatchSummary.Away_datum.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal object AwayDatumListReader : Function1<ResponseReader.ListItemReader, MatchSummary.Away_datum> {
  override fun invoke(reader: ResponseReader.ListItemReader): MatchSummary.Away_datum =
      reader.readObject(AwayDatumReader)
}
