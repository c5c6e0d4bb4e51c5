package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class VariablesMarshaller(val search: FetchSearch) : InputFieldMarshaller {
  /**
   * Each key is a GraphQL variable name and must match the one the query declares.
   */
  override fun marshal(writer: InputFieldWriter) {
    writer.writeString("term", search.term)
    writer.writeString("period", search.period)
    writer.writeInt("page", search.page)
  }
}
