/*
 * Wraps Cover parsing as a plain function value, the form CoverAreaListReader also passes to
 * readObject.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchOffersCover.Cover

internal class CoverReader : (ResponseReader) -> Cover {
  override operator fun invoke(reader: ResponseReader): Cover = Cover.invoke(reader)

  /**
   * One shared instance is enough because the reader holds no state.
   */
  companion object {
    val instance = CoverReader()
  }
}
