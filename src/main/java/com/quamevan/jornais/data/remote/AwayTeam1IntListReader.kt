/*
 * Reads a list item as a list of nullable Ints, sending each element to the shared
 * AwayTeam1IntReader instance.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class AwayTeam1IntListReader private constructor() : (ResponseReader.ListItemReader) -> List<Int?> {
  companion object {
    val instance = AwayTeam1IntListReader()
  }

  override fun invoke(reader: ResponseReader.ListItemReader): List<Int?> {
    return reader.readList { AwayTeam1IntReader.instance.invoke(it) }
  }
}
