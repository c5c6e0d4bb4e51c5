package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * The result is typed Any?, so callers must cast it to MatchSummary.Data.
 */
class DataMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any? = MatchSummary.Data.invoke(responseReader)
}
