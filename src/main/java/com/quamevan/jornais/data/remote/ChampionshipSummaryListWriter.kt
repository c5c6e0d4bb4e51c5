/*
 * Writes a list of GameStats.Data3 into a list item writer, each element as an object through its
 * own marshaller.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal class ChampionshipSummaryListWriter private constructor() : (List<GameStats.Data3?>?, ResponseWriter.ListItemWriter) -> Unit {
  companion object {
    val instance = ChampionshipSummaryListWriter()
  }

  override fun invoke(p1: List<GameStats.Data3?>?, p2: ResponseWriter.ListItemWriter) {
    writeItems(p1, p2)
  }

  private fun writeItems(data: List<GameStats.Data3?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing.
    if (data != null) {
      for (i: GameStats.Data3? in data) {
        // A null element is still written, with a null marshaller in its place.
        listItemWriter.writeObject(i?.marshaller())
      }
    }
  }
}
