/*
 * Reads one list item as a nested object and turns it into GameStats.Data2 by passing that
 * object's reader to LiveGameSummaryReader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class LiveGameSummaryListReader private constructor() : (ResponseReader.ListItemReader) -> GameStats.Data2 {
  companion object {
    val instance = LiveGameSummaryListReader()
  }

  override fun invoke(reader: ResponseReader.ListItemReader): GameStats.Data2 {
    return reader.readObject { LiveGameSummaryReader.instance.invoke(it) }
  }
}
