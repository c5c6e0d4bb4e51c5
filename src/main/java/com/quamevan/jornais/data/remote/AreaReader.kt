package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Holds no state, so the single shared instance serves every Area1 read.
 */
internal class AreaReader private constructor() : Function1<ResponseReader, FetchOffersCover.Area1> {
  override fun invoke(reader: ResponseReader): FetchOffersCover.Area1 = FetchOffersCover.Area1.invoke(reader)

  companion object {
    val instance = AreaReader()
  }
}
