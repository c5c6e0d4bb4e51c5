package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter
import com.quamevan.jornais.data.remote.FetchOffersCover.Area

internal class AreaListWriter : (List<Area?>?, ListItemWriter) -> Unit {
  fun writeAreas(areas: List<Area?>?, listItemWriter: ListItemWriter) {
    // A null list produces no writeObject calls at all.
    if (areas != null)
      for (areas_item in areas) {
        // Null entries are not skipped. Each one still gets a writeObject call, with a null
        // marshaller.
        listItemWriter.writeObject(areas_item?.marshaller())
      }
  }

  override operator fun invoke(value: List<Area?>?, listItemWriter: ListItemWriter): Unit = writeAreas(value, listItemWriter)

  companion object {
    val instance = AreaListWriter()
  }
}
