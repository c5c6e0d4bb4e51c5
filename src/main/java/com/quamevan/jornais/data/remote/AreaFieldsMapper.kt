/*
 * Lets Apollo build the Fragments holder of FetchOffersCover.Area by passing the response reader
 * to that holder's invoke factory.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class AreaFieldsMapper : ResponseFieldMapper<FetchOffersCover.Area.Fragments> {
  override fun map(responseReader: ResponseReader): FetchOffersCover.Area.Fragments {
    return FetchOffersCover.Area.Fragments.invoke(responseReader)
  }
}
