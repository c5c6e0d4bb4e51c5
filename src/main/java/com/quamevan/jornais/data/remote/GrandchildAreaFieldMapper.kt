/*
 * Adapts Apollo's ResponseFieldMapper to FetchOffersCover.Area2 by handing the response reader
 * straight to Area2's invoke factory.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GrandchildAreaFieldMapper : ResponseFieldMapper<FetchOffersCover.Area2> {
  override fun map(responseReader: ResponseReader): FetchOffersCover.Area2 {
    return FetchOffersCover.Area2.invoke(responseReader)
  }
}
