package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Parses Data the same way as FetchOffersCoverResponseFieldMapper, since both call Data.invoke.
 */
class DataResponseFieldMapper : ResponseFieldMapper<FetchOffersCover.Data> {
  override fun map(responseReader: ResponseReader): FetchOffersCover.Data = FetchOffersCover.Data.invoke(responseReader)
}
