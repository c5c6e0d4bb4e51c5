/*
 * Reads one list element as FetchOffersCover.Area2 by opening it as an object whose fields
 * ChildAreaReader then parses.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class ChildAreaListItemReader private constructor() :
    Function1<ResponseReader.ListItemReader, FetchOffersCover.Area2> {
  override fun invoke(reader: ResponseReader.ListItemReader): FetchOffersCover.Area2 =
      reader.readObject(ChildAreaReader.instance)

  companion object {
    val instance = ChildAreaListItemReader()
  }
}
