package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class VariablesMarshaller(private val summary: MatchSummary) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    // These key strings must match the query's variable names exactly.
    writer.writeString("source", summary.source)
    writer.writeString("temporeal_id", summary.temporeal_id)
    writer.writeString("status", summary.status)
  }
}
