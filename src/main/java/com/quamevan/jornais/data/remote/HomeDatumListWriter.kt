/*
 * Writes Home_datum list entries through each element's marshaller, and invoke simply forwards to
 * writeHomeDatums.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal object HomeDatumListWriter : Function2<List<MatchSummary.Home_datum?>?, ResponseWriter.ListItemWriter,
    Unit> {
  fun writeHomeDatums(list: List<MatchSummary.Home_datum?>?,
      listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes no items, and a null element passes a null marshaller to writeObject.
    if(list != null) {
      for (item in list) {
        listItemWriter.writeObject(item?.marshaller())
      }
    }
  }

  override fun invoke(list: List<MatchSummary.Home_datum?>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
    writeHomeDatums(list, listItemWriter)
  }
}
