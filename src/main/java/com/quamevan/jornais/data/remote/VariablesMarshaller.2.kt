package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

/**
 * Only "id" is sent, and this key must match the variable name declared in the query.
 */
class VariablesMarshaller(
  private val match: FetchMatch
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeString("id", match.id)
  }
}
