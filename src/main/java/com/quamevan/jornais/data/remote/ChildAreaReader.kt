/*
 * Parses FetchOffersCover.Area2 from a ResponseReader, and ChildAreaListItemReader calls its
 * shared instance for each list element.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class ChildAreaReader private constructor() : Function1<ResponseReader, FetchOffersCover.Area2> {
  override fun invoke(reader: ResponseReader): FetchOffersCover.Area2 = FetchOffersCover.Area2.invoke(reader)

  companion object {
    val instance = ChildAreaReader()
  }
}
