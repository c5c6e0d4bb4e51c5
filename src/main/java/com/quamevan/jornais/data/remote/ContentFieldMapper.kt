/*
 * Lets Apollo map a response object to Content through the ResponseFieldMapper interface, leaving
 * the whole read to Content.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Content

class ContentFieldMapper : ResponseFieldMapper<FetchLatestContents.Content> {
    override fun map(responseReader: ResponseReader): Content = Content.invoke(responseReader)
}
