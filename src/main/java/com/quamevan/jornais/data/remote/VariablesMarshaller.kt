/*
 * Writes the query variables of four GraphQL operations into Apollo's InputFieldWriter. Each
 * marshaller keeps the operation object it was built with and copies that object's fields under
 * fixed variable names when marshal is called.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import java.io.IOException

class VariablesMarshaller(private val cover: FetchLatestNewsCover) : InputFieldMarshaller {
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
        writer.writeString("slug", cover.slug)
        writer.writeString("preference", cover.preference)
        writer.writeString("filter", cover.filter)
        // An input that was never set is left out of the variables entirely, while one set to null
        // is still written, as null, because its value is cast to String?.
        if (cover.date_from.defined) {
            writer.writeString("date_from", cover.date_from.value as kotlin.String?)
        }
        if (cover.date_to.defined) {
            writer.writeString("date_to", cover.date_to.value as kotlin.String?)
        }
        writer.writeString("product", cover.product)
    }
}

class FetchMatchVariablesMarshaller(
  private val match: FetchMatch
) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeString("id", match.id)
  }
}

class FetchSearchVariablesMarshaller(val search: FetchSearch) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeString("term", search.term)
    writer.writeString("period", search.period)
    // page goes through writeInt, unlike the other variables, which are all strings.
    writer.writeInt("page", search.page)
  }
}

class MatchSummaryVariablesMarshaller(private val summary: MatchSummary) : InputFieldMarshaller {
  override fun marshal(writer: InputFieldWriter) {
    writer.writeString("source", summary.source)
    writer.writeString("temporeal_id", summary.temporeal_id)
    writer.writeString("status", summary.status)
  }
}
