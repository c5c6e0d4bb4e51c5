/*
 * Exposes AreaFields parsing as one shared function value, with the same body as the other
 * AreaFields reader classes in this package.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.fragment.AreaFields

internal class GrandchildAreaFieldsReader private constructor() : Function1<ResponseReader, AreaFields> {
  override fun invoke(reader: ResponseReader): AreaFields = AreaFields.invoke(reader)

  companion object {
    val instance = GrandchildAreaFieldsReader()
  }
}
