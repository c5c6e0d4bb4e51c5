/*
 * Writes each string of a nullable list into a list item writer, keeping list order.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal object ClassificationStringListWriter : Function2<List<String?>?, ResponseWriter.ListItemWriter, Unit> {
    override operator fun invoke(list: List<String?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        // A null list writes no items, while null elements are still passed to writeString.
        list?.forEach {
            listItemWriter.writeString(it)
        }
    }
}
