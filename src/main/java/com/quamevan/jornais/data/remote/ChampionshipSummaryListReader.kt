/*
 * Reads one list item as a nested object and turns it into GameStats.Data3 by handing that
 * object's reader to ChampionshipSummaryReader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class ChampionshipSummaryListReader private constructor() : (ResponseReader.ListItemReader) -> GameStats.Data3 {
  companion object {
    val instance = ChampionshipSummaryListReader()
  }

  override fun invoke(reader: ResponseReader.ListItemReader): GameStats.Data3 {
    return reader.readObject { ChampionshipSummaryReader.instance.invoke(it) }
  }
}
