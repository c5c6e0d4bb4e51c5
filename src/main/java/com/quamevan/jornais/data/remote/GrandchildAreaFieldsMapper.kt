/*
 * Lets Apollo build the Fragments holder of FetchOffersCover.Area2 by passing the response reader
 * to that holder's invoke factory.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GrandchildAreaFieldsMapper : ResponseFieldMapper<FetchOffersCover.Area2.Fragments> {
  override fun map(responseReader: ResponseReader): FetchOffersCover.Area2.Fragments {
    return FetchOffersCover.Area2.Fragments.invoke(responseReader)
  }
}
