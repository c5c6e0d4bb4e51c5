/*
 * Adapts Apollo's ResponseFieldMapper to FetchOffersCover.Area1, handing the reader directly to
 * Area1's invoke factory.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ChildAreaFieldMapper : ResponseFieldMapper<FetchOffersCover.Area1> {
  override fun map(responseReader: ResponseReader): FetchOffersCover.Area1 {
    return FetchOffersCover.Area1.invoke(responseReader)
  }
}
