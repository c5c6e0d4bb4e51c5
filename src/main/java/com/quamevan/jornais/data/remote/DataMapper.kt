/*
 * Adapts Apollo's ResponseFieldMapper to the generated response types: each map call hands the
 * reader straight to the invoke function of FetchLatestNewsCover.Data or MatchSummary.Data.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

@Suppress("UNCHECKED_CAST")
class DataMapper : ResponseFieldMapper<FetchLatestNewsCover.Data> {
    override fun map(responseReader: ResponseReader): FetchLatestNewsCover.Data {
        return FetchLatestNewsCover.Data.invoke(responseReader)
    }
}

class MatchSummaryDataMapper : ResponseFieldMapper<MatchSummary.Data> {
  override fun map(responseReader: ResponseReader): MatchSummary.Data = MatchSummary.Data.invoke(responseReader)
}
