/*
 * Writes a list of nullable Ints into an Apollo list item writer with one writeInt call per
 * element, in list order, through a single shared instance.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal class AwayTeam1IntListWriter private constructor() : (List<Int?>?, ResponseWriter.ListItemWriter) -> Unit {
  companion object {
    val instance = AwayTeam1IntListWriter()
  }

  override fun invoke(p1: List<Int?>?, p2: ResponseWriter.ListItemWriter) {
    writeItems(p1, p2)
  }

  private fun writeItems(data: List<Int?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items at all.
    if (data != null) {
      for (i: Int? in data) {
        listItemWriter.writeInt(i)
      }
    }
  }
}
