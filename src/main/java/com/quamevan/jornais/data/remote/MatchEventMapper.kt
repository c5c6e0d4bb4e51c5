/*
 * Maps a ResponseReader to a MatchSummary.Match_event through its invoke, and returns the result
 * as Any? for ResponseFieldMapper.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class MatchEventMapper : ResponseFieldMapper<Any?> {
  override fun map(responseReader: ResponseReader): Any? = MatchSummary.Match_event.invoke(responseReader)
}
