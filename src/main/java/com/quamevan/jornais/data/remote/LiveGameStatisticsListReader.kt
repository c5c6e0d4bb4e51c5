/*
 * Reads one list item as a nested object and turns it into GameStats.Data1 by passing that
 * object's reader to LiveGameStatisticsReader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class LiveGameStatisticsListReader private constructor() : (ResponseReader.ListItemReader) -> GameStats.Data1 {
  companion object {
    val instance = LiveGameStatisticsListReader()
  }

  override fun invoke(reader: ResponseReader.ListItemReader): GameStats.Data1 {
    return reader.readObject { LiveGameStatisticsReader.instance.invoke(it) }
  }
}
