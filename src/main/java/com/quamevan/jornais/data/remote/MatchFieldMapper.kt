/*
 * Adapts FetchMatch.Match.invoke to Apollo's ResponseFieldMapper, forwarding the reader unchanged
 * and declaring a nullable Match.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Match

class MatchFieldMapper : ResponseFieldMapper<Match?> {
  override fun map(responseReader: ResponseReader): Match? {
    return Match.invoke(responseReader)
  }
}
