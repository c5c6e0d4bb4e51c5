/*
 * Reads one list element as a nested object through BodyReader, yielding a MatchSummary.Body.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal object BodyListReader : Function1<ResponseReader.ListItemReader, MatchSummary.Body> {
  override fun invoke(reader: ResponseReader.ListItemReader): MatchSummary.Body =
      reader.readObject(BodyReader)
}
