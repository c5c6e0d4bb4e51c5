/*
 * Maps the top-level FetchLatestContents response by handing the reader to
 * FetchLatestContents.Data.invoke, the same call DataFieldMapper makes.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class FetchLatestContentsFieldMapper : ResponseFieldMapper<FetchLatestContents.Data> {
    override fun map(responseReader: ResponseReader): FetchLatestContents.Data {
        return FetchLatestContents.Data.invoke(responseReader)
    }
}
