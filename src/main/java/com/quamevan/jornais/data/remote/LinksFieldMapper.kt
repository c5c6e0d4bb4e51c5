/*
 * Two ResponseFieldMapper classes that build link objects by handing the reader to a factory, one
 * for FetchLatestContents.Links and one for FetchMatch.Links.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Links

class LinksFieldMapper : ResponseFieldMapper<FetchLatestContents.Links> {
    override fun map(responseReader: ResponseReader): Links = Links.invoke(responseReader)
}

/**
 * The nullable type parameter only widens the declared result; the value is whatever
 * FetchMatch.Links.invoke returns.
 */
class MatchLinksFieldMapper : ResponseFieldMapper<FetchMatch.Links?> {
  override fun map(responseReader: ResponseReader): FetchMatch.Links? {
    return FetchMatch.Links.invoke(responseReader)
  }
}
