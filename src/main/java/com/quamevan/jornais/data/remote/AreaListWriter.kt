/*
 * Writes lists of area objects into an Apollo response by handing one marshaller per element to
 * the list item writer, in list order. AreaListWriter handles Area1 lists and CoverAreaListWriter
 * handles Area lists, and each can be passed wherever a two-argument function is expected.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter
import com.quamevan.jornais.data.remote.FetchOffersCover.Area

internal class AreaListWriter private constructor() :
    Function2<List<FetchOffersCover.Area1?>?, ResponseWriter.ListItemWriter, Unit> {
  fun writeItems(value: List<FetchOffersCover.Area1?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list emits no items at all, the same as an empty one.
    if (value != null) {
      for (element in value) {
        // A null element is still handed to writeObject, as a null marshaller, rather than being
        // skipped.
        listItemWriter.writeObject(element?.marshaller())
      }
    }
  }

  override fun invoke(value: List<FetchOffersCover.Area1?>?, listItemWriter: ResponseWriter.ListItemWriter) =
      writeItems(value, listItemWriter)

  companion object {
    val instance = AreaListWriter()
  }
}

/**
 * Unlike AreaListWriter, this class has a public constructor, so instances beyond the shared one
 * can be created.
 */
internal class CoverAreaListWriter : (List<Area?>?, ListItemWriter) -> Unit {
  fun writeAreas(areas: List<Area?>?, listItemWriter: ListItemWriter) {
    if (areas != null)
      for (areas_item in areas) {
        listItemWriter.writeObject(areas_item?.marshaller())
      }
  }

  override operator fun invoke(value: List<Area?>?, listItemWriter: ListItemWriter): Unit = writeAreas(value, listItemWriter)

  companion object {
    val instance = CoverAreaListWriter()
  }
}
