package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Links

/**
 * This wraps FetchMatch.Links.invoke as a ResponseFieldMapper for Apollo reads.
 */
class LinksFieldMapper : ResponseFieldMapper<Links?> {
  override fun map(responseReader: ResponseReader): Links? {
    return Links.invoke(responseReader)
  }
}
