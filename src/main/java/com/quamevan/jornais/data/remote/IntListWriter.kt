/*
 * Writes a nullable Int list item by item, in order; a null list writes no items.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal object IntListWriter : Function2<List<Int?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(values: List<Int?>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
        // Null elements are passed on to writeInt as they are, so the list keeps its length.
        values?.forEach { value ->
            listItemWriter.writeInt(value)
        }
    }
}
