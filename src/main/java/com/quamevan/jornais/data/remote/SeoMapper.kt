/*
 * Lets Apollo read the Seo part of a latest-news-cover response by passing the reader unchanged to
 * FetchLatestNewsCover.Seo.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("UNCHECKED_CAST")
class SeoMapper : ResponseFieldMapper<FetchLatestNewsCover.Seo> {
    override fun map(responseReader: ResponseReader): FetchLatestNewsCover.Seo {
        return FetchLatestNewsCover.Seo.invoke(responseReader)
    }
}
