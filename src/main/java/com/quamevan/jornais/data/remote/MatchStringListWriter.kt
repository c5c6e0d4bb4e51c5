/*
 * Writes a list of strings through Apollo's ListItemWriter.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal object MatchStringListWriter : Function2<List<String>?, ResponseWriter.ListItemWriter, Unit> {
  override fun invoke(list: List<String>?, listItemWriter: ResponseWriter.ListItemWriter) {
    // A null list writes nothing, and otherwise each element is written as a string in list order.
    list?.forEach { it: String ->
      listItemWriter.writeString(it)
    }
  }
}
