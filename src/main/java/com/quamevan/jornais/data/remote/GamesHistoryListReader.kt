/*
 * Reads one list item as a nested object and builds GameStats.Data4 from it through the
 * GamesHistoryReader instance.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class GamesHistoryListReader private constructor() : (ResponseReader.ListItemReader) -> GameStats.Data4 {
  companion object {
    val instance = GamesHistoryListReader()
  }

  override fun invoke(reader: ResponseReader.ListItemReader): GameStats.Data4 {
    return reader.readObject { GamesHistoryReader.instance.invoke(it) }
  }
}
