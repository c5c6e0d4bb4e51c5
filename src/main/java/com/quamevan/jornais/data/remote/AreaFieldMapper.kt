/*
 * Adapts Apollo's ResponseFieldMapper interface to FetchOffersCover.Area by handing the reader
 * straight to Area's invoke factory.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AreaFieldMapper : ResponseFieldMapper<FetchOffersCover.Area> {
  override fun map(responseReader: ResponseReader): FetchOffersCover.Area {
    return FetchOffersCover.Area.invoke(responseReader)
  }
}
