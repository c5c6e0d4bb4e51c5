package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchSearch.Data

class DataFieldMapper : ResponseFieldMapper<Data?> {
  /**
   * Every call builds a new Data from the reader, so the result is never null.
   */
  override fun map(responseReader: ResponseReader) = Data(responseReader)
}
