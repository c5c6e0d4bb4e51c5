/*
 * Writes a list of FetchOffersCover.Area2 into an Apollo response, one marshaller per element in
 * list order, through a single shared instance usable as a function.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal class ChildAreaListWriter private constructor() :
    Function2<List<FetchOffersCover.Area2?>?, ResponseWriter.ListItemWriter, Unit> {
  fun writeItems(value: List<FetchOffersCover.Area2?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list emits no items.
    if (value != null) {
      for (element in value) {
        // Null elements still reach writeObject, as a null marshaller.
        listItemWriter.writeObject(element?.marshaller())
      }
    }
  }

  override fun invoke(value: List<FetchOffersCover.Area2?>?, listItemWriter: ResponseWriter.ListItemWriter) =
      writeItems(value, listItemWriter)

  companion object {
    val instance = ChildAreaListWriter()
  }
}
