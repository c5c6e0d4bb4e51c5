package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchLatestContents.Data

/**
 * Root Data mapper; it shares Data.invoke with FetchLatestContentsFieldMapper, so both parse
 * identically.
 */
class DataFieldMapper : ResponseFieldMapper<FetchLatestContents.Data> {
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
}
