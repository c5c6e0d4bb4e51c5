package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.fragment.AreaFields

internal class AreaFieldsReader : (ResponseReader) -> AreaFields {
  override operator fun invoke(reader: ResponseReader): AreaFields = AreaFields.invoke(reader)

  companion object {
    // The reader has no fields, so this one shared instance serves every call.
    val instance = AreaFieldsReader()
  }
}
