/*
 * Reads one list element as FetchOffersCover.Area3: the list item reader opens the element as an
 * object, and GrandchildAreaReader parses its fields.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class GrandchildAreaListItemReader private constructor() : Function1<ResponseReader.ListItemReader,
    FetchOffersCover.Area3> {
  override fun invoke(reader: ResponseReader.ListItemReader): FetchOffersCover.Area3 =
      reader.readObject(GrandchildAreaReader.instance)

  companion object {
    val instance = GrandchildAreaListItemReader()
  }
}
