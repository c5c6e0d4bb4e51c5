/*
 * Reads one Content list element: the item is read as a nested object, and DataContentReader
 * builds the Content from that object's reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Content

internal object DataContentListItemReader : Function1<ResponseReader.ListItemReader, Content> {
    override operator fun invoke(reader: ResponseReader.ListItemReader): Content = reader.readObject(DataContentReader)
}
