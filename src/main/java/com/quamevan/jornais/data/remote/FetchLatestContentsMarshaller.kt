/*
 * Writes the variables of a FetchLatestContents query into an Apollo InputFieldWriter in a fixed
 * order. slug, size, page and filter are written every time, even when their value is null.
 * date_from, date_to and schema each carry a defined flag, and an undefined one leaves its key out
 * of the variables entirely.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.quamevan.jornais.data.remote.type.CustomType
import java.io.IOException

class FetchLatestContentsMarshaller(private val contents: FetchLatestContents) : InputFieldMarshaller {
    // Optional variables are written only when they were set.
    @Throws(IOException::class)
    override fun marshal(writer: InputFieldWriter) {
        writer.writeString("slug", contents.slug)
        writer.writeInt("size", contents.size)
        writer.writeInt("page", contents.page)
        writer.writeString("filter", contents.filter)
        // A date_from set to null still counts as defined, so an explicit null is written under
        // its key.
        if (contents.date_from.defined) {
            writer.writeString("date_from", contents.date_from.value as kotlin.String?)
        }
        if (contents.date_to.defined) {
            writer.writeString("date_to", contents.date_to.value as kotlin.String?)
        }
        if (contents.schema.defined) {
            writer.writeCustom("schema", CustomType.JSON, contents.schema.value)
        }
    }
}
