/*
 * Holds two reader functions that build area objects from a ResponseReader. AreaReader yields
 * Area1 and backs AreaListItemReader, while CoverAreaReader yields Area.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchOffersCover.Area

internal class AreaReader private constructor() : Function1<ResponseReader, FetchOffersCover.Area1> {
  override fun invoke(reader: ResponseReader): FetchOffersCover.Area1 = FetchOffersCover.Area1.invoke(reader)

  companion object {
    val instance = AreaReader()
  }
}

internal class CoverAreaReader : (ResponseReader) -> Area {
  override operator fun invoke(reader: ResponseReader): Area = Area.invoke(reader)

  companion object {
    val instance = CoverAreaReader()
  }
}
