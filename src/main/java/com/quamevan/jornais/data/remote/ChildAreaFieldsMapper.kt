/*
 * Lets Apollo build the Fragments holder of FetchOffersCover.Area1 by passing the response reader
 * to that holder's invoke factory.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ChildAreaFieldsMapper : ResponseFieldMapper<FetchOffersCover.Area1.Fragments> {
  override fun map(responseReader: ResponseReader): FetchOffersCover.Area1.Fragments {
    return FetchOffersCover.Area1.Fragments.invoke(responseReader)
  }
}
