/*
 * Lets Apollo build the Fragments holder of FetchOffersCover.Area3 by passing the response reader
 * to that holder's invoke factory.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GreatGrandchildAreaFieldsMapper : ResponseFieldMapper<FetchOffersCover.Area3.Fragments> {
  override fun map(responseReader: ResponseReader): FetchOffersCover.Area3.Fragments {
    return FetchOffersCover.Area3.Fragments.invoke(responseReader)
  }
}
