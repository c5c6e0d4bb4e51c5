package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Data

/**
 * It has the same body as DataFieldMapper; both build FetchMatch.Data from the given reader.
 */
class DataResponseFieldMapper : ResponseFieldMapper<Data?> {
  override fun map(responseReader: ResponseReader): Data? {
    return Data.invoke(responseReader)
  }
}
