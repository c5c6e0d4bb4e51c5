/*
 * Writes a nullable list of Card objects into an Apollo list writer, and can be passed wherever a
 * plain two-argument function is expected.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter
import com.quamevan.jornais.data.remote.FetchSearch.Card

internal object CardListWriter : Function2<List<Card?>?, ResponseWriter.ListItemWriter, kotlin.Unit> {
  fun writeCards(value: List<Card?>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing, while a null element still writes an entry with a null
    // marshaller.
    value?.forEach { value ->
      listItemWriter.writeObject(value?.marshaller())
    }
  }

  override fun invoke(p1: List<Card?>?, p2: ResponseWriter.ListItemWriter) = writeCards(p1, p2)
}
