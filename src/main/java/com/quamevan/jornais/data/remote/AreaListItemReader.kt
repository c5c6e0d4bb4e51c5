/*
 * Reads one list element as FetchOffersCover.Area1 by having the list item reader open it as an
 * object, whose fields AreaReader then parses.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class AreaListItemReader private constructor() :
    Function1<ResponseReader.ListItemReader, FetchOffersCover.Area1> {
  override fun invoke(reader: ResponseReader.ListItemReader): FetchOffersCover.Area1 =
      reader.readObject(AreaReader.instance)

  companion object {
    val instance = AreaListItemReader()
  }
}
