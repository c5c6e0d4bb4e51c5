/*
 * Writes a nested list by sending each inner list, null or not, through IntListWriter; a null
 * outer list writes nothing.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal object IntListsWriter : Function2<List<List<Int?>?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(values: List<List<Int?>?>?, listItemWriter: ResponseWriter.ListItemWriter): Unit {
        values?.forEach { value ->
            listItemWriter.writeList(value, IntListWriter)
        }
    }
}
