/*
 * Function object that turns a ResponseReader into a Links value by handing the reader to
 * Links.invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Links

internal object ClassificationLinksReader : Function1<ResponseReader, Links> {
    override operator fun invoke(reader: ResponseReader): Links = Links.invoke(reader)
}
