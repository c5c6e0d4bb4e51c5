/*
 * Adapts Apollo's ResponseFieldMapper to FetchOffersCover.Area3 by handing the response reader
 * straight to Area3's invoke factory.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GreatGrandchildAreaFieldMapper : ResponseFieldMapper<FetchOffersCover.Area3> {
  override fun map(responseReader: ResponseReader): FetchOffersCover.Area3 {
    return FetchOffersCover.Area3.invoke(responseReader)
  }
}
