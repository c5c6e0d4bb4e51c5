/*
 * Lets Apollo read the Templates part of a latest-news-cover response by passing the reader
 * unchanged to FetchLatestNewsCover.Templates.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("UNCHECKED_CAST")
class TemplatesMapper : ResponseFieldMapper<FetchLatestNewsCover.Templates> {
    override fun map(responseReader: ResponseReader): FetchLatestNewsCover.Templates {
        return FetchLatestNewsCover.Templates.invoke(responseReader)
    }
}
