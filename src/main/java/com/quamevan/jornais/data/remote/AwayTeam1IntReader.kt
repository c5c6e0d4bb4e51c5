/*
 * Reads one list item as an Int; AwayTeam1IntListReader calls it once for each element of a list.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class AwayTeam1IntReader private constructor() : (ResponseReader.ListItemReader) -> Int {
  companion object {
    val instance = AwayTeam1IntReader()
  }

  override fun invoke(reader: ResponseReader.ListItemReader): Int {
    return reader.readInt()
  }
}
