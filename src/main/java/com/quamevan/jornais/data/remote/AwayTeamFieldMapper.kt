/*
 * Wraps generated away-team factories as Apollo ResponseFieldMappers, and each map call hands the
 * whole reader to the model.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.quamevan.jornais.data.remote.FetchMatch.Away_team

class AwayTeamFieldMapper : ResponseFieldMapper<Away_team?> {
  override fun map(responseReader: ResponseReader): Away_team? {
    return Away_team.invoke(responseReader)
  }
}

/**
 * Unlike the FetchMatch mapper above, this one declares a non-null GameStats.Away_team result.
 */
class AwayTeamResponseFieldMapper : ResponseFieldMapper<GameStats.Away_team> {
    override fun map(responseReader: ResponseReader): GameStats.Away_team {
        return GameStats.Away_team(responseReader)
    }
}
