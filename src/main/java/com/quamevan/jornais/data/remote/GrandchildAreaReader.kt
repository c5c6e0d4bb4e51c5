/*
 * Parses FetchOffersCover.Area3 from a ResponseReader, and GrandchildAreaListItemReader uses the
 * shared instance for each list element.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class GrandchildAreaReader private constructor() : Function1<ResponseReader, FetchOffersCover.Area3> {
  override fun invoke(reader: ResponseReader): FetchOffersCover.Area3 = FetchOffersCover.Area3.invoke(reader)

  companion object {
    val instance = GrandchildAreaReader()
  }
}
