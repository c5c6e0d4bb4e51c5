/*
 * Writes a list of GameStats.Data4 into a list item writer, one writeObject call per element using
 * that element's marshaller.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal class GamesHistoryListWriter private constructor() : (List<GameStats.Data4?>?, ResponseWriter.ListItemWriter) -> Unit {
  companion object {
    val instance = GamesHistoryListWriter()
  }

  override fun invoke(p1: List<GameStats.Data4?>?, p2: ResponseWriter.ListItemWriter) {
    writeItems(p1, p2)
  }

  private fun writeItems(data: List<GameStats.Data4?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list leaves the writer untouched.
    if (data != null) {
      for (i: GameStats.Data4? in data) {
        // Null elements are passed on as a null marshaller instead of being skipped.
        listItemWriter.writeObject(i?.marshaller())
      }
    }
  }
}
