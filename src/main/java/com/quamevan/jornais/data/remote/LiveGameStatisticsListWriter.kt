/*
 * Writes a list of GameStats.Data1 into a list item writer, each element written as an object
 * through its own marshaller.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal class LiveGameStatisticsListWriter private constructor() : (List<GameStats.Data1?>?, ResponseWriter.ListItemWriter) -> Unit {
  companion object {
    val instance = LiveGameStatisticsListWriter()
  }

  override fun invoke(p1: List<GameStats.Data1?>?, p2: ResponseWriter.ListItemWriter) {
    writeItems(p1, p2)
  }

  private fun writeItems(data: List<GameStats.Data1?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items.
    if (data != null) {
      for (i: GameStats.Data1? in data) {
        // A null element still produces a writeObject call, with a null marshaller.
        listItemWriter.writeObject(i?.marshaller())
      }
    }
  }
}
