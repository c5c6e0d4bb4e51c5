package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Away_team

/**
 * This adapts Away_team's invoke factory to Apollo's ResponseFieldMapper interface for nested
 * reads.
 */
class AwayTeamFieldMapper : ResponseFieldMapper<Away_team?> {
  override fun map(responseReader: ResponseReader): Away_team? {
    return Away_team.invoke(responseReader)
  }
}
