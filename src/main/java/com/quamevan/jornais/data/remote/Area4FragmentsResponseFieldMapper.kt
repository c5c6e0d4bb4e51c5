/*
 * Exposes Area4 fragment parsing as an Apollo ResponseFieldMapper.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Area4FragmentsResponseFieldMapper : ResponseFieldMapper<FetchOffersCover.Area4.Fragments> {
  /**
   * Holds no state; each call passes the same reader straight to the Fragments companion invoke.
   */
  override fun map(responseReader: ResponseReader): FetchOffersCover.Area4.Fragments = FetchOffersCover.Area4.Fragments.invoke(responseReader)
}
