/*
 * Exposes Cover parsing through Apollo's mapper interface, the same delegation CoverReader
 * performs as a function value.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class CoverResponseFieldMapper : ResponseFieldMapper<FetchOffersCover.Cover> {
  override fun map(responseReader: ResponseReader): FetchOffersCover.Cover = FetchOffersCover.Cover.invoke(responseReader)
}
