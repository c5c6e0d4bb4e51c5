/*
 * Lets Apollo build a Seo object through ResponseFieldMapper, leaving the whole read to Seo.invoke
 * with the given reader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Seo

class SeoFieldMapper : ResponseFieldMapper<FetchLatestContents.Seo> {
    override fun map(responseReader: ResponseReader): Seo = Seo.invoke(responseReader)
}
