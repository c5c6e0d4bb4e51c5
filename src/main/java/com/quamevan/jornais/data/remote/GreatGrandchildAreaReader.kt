/*
 * Parses FetchOffersCover.Area4 from a ResponseReader, and GreatGrandchildAreaListItemReader uses
 * the shared instance for each list element.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class GreatGrandchildAreaReader private constructor() :
    Function1<ResponseReader, FetchOffersCover.Area4> {
  override fun invoke(reader: ResponseReader): FetchOffersCover.Area4 = FetchOffersCover.Area4.invoke(reader)

  companion object {
    val instance = GreatGrandchildAreaReader()
  }
}
