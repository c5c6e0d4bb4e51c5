package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchOffersCover.Area

internal class CoverAreaListReader : (ResponseReader.ListItemReader) -> Area {
  /**
   * Each list element is read as a nested object, and CoverAreaReader parses its fields.
   */
  override operator fun invoke(reader: ResponseReader.ListItemReader): Area = reader.readObject<Area>(CoverAreaReader.instance)

  companion object {
    val instance = CoverAreaListReader()
  }
}
