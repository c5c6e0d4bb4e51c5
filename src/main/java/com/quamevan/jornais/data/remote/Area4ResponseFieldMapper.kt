/*
 * Exposes Area4 parsing as an Apollo ResponseFieldMapper.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class Area4ResponseFieldMapper : ResponseFieldMapper<FetchOffersCover.Area4> {
  /**
   * The reader passes unchanged to the Area4 companion invoke, which builds the object.
   */
  override fun map(responseReader: ResponseReader): FetchOffersCover.Area4 = FetchOffersCover.Area4.invoke(responseReader)
}
