/*
 * Writes each Content of a nullable list as an object through the element's own marshaller; a null
 * list writes nothing.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter
import com.quamevan.jornais.data.remote.FetchLatestContents.Content

internal object DataContentListWriter : Function2<List<Content?>?, ResponseWriter.ListItemWriter, Unit> {
    override operator fun invoke(list: List<Content?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach {
            // A null element yields null here, so it is passed on rather than skipped.
            listItemWriter.writeObject(it?.marshaller())
        }
    }
}
