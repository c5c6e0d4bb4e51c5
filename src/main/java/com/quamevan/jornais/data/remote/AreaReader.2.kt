package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchOffersCover.Area

internal class AreaReader : (ResponseReader) -> Area {
  override operator fun invoke(reader: ResponseReader): Area = Area.invoke(reader)

  companion object {
    // The reader is stateless, so CoverAreaListReader reuses this instance for every list element.
    val instance = AreaReader()
  }
}
