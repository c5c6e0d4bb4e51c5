/*
 * Function object that turns a ResponseReader into a Seo value by handing the reader to
 * Seo.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Seo

internal object ClassificationSeoReader : Function1<ResponseReader, Seo> {
    override operator fun invoke(reader: ResponseReader): Seo = Seo.invoke(reader)
}
