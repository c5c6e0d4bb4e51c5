/*
 * Function object that builds Content from a ResponseReader through Content.invoke;
 * DataContentListItemReader uses it for each list element.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Content

internal object DataContentReader : Function1<ResponseReader, Content> {
    override operator fun invoke(reader: ResponseReader): Content = Content.invoke(reader)
}
