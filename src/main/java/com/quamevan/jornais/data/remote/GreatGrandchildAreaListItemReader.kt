/*
 * Reads one list element as FetchOffersCover.Area4: the list item reader opens the element as an
 * object, and GreatGrandchildAreaReader then parses its fields.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class GreatGrandchildAreaListItemReader private constructor() : Function1<ResponseReader.ListItemReader,
    FetchOffersCover.Area4> {
  override fun invoke(reader: ResponseReader.ListItemReader): FetchOffersCover.Area4 =
      reader.readObject(GreatGrandchildAreaReader.instance)

  companion object {
    val instance = GreatGrandchildAreaListItemReader()
  }
}
