/*
 * Writes MatchSummary.Body list entries through each element's marshaller, and invoke just
 * forwards to writeBodies.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal object BodyListWriter : Function2<List<MatchSummary.Body?>?, ResponseWriter.ListItemWriter, Unit> {
  fun writeBodies(list: List<MatchSummary.Body?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, and a null element passes a null marshaller to writeObject.
    if(list != null) {
      for (item in list) {
        listItemWriter.writeObject(item?.marshaller())
      }
    }
  }

  override fun invoke(list: List<MatchSummary.Body?>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
    writeBodies(list, listItemWriter)
  }
}
