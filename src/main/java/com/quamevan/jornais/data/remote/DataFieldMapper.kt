/*
 * Three ResponseFieldMapper classes, each passing the reader to one result type's factory and
 * returning what it builds, for FetchLatestContents, FetchMatch and FetchSearch data.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Data

class DataFieldMapper : ResponseFieldMapper<FetchLatestContents.Data> {
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
}

class FetchMatchDataFieldMapper : ResponseFieldMapper<FetchMatch.Data?> {
  override fun map(responseReader: ResponseReader): FetchMatch.Data? {
    return FetchMatch.Data.invoke(responseReader)
  }
}

/**
 * The return type is inferred from the FetchSearch.Data call, which receives the reader directly.
 */
class FetchSearchFieldMapper : ResponseFieldMapper<FetchSearch.Data?> {
  override fun map(responseReader: ResponseReader) = FetchSearch.Data(responseReader)
}
