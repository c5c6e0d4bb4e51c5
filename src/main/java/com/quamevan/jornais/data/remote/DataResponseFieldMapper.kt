/*
 * Provides root-level ResponseFieldMappers for the Data types of FetchMatch, FetchOffersCover and
 * GameStats, each passing the reader directly to that type's factory.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Data

class DataResponseFieldMapper : ResponseFieldMapper<Data?> {
  override fun map(responseReader: ResponseReader): Data? {
    return Data.invoke(responseReader)
  }
}

class OffersCoverDataResponseFieldMapper : ResponseFieldMapper<FetchOffersCover.Data> {
  override fun map(responseReader: ResponseReader): FetchOffersCover.Data = FetchOffersCover.Data.invoke(responseReader)
}

/**
 * GameStats.Data is called as GameStats.Data(reader) rather than through an explicit invoke, and
 * of the three mappers only the FetchMatch one declares a nullable result.
 */
class GameStatsDataResponseFieldMapper : ResponseFieldMapper<GameStats.Data> {
  override fun map(responseReader: ResponseReader): GameStats.Data = GameStats.Data(responseReader)
}
