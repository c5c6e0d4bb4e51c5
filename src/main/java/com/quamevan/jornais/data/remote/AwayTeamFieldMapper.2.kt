package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Builds Away_team, not Away_team1; AwayTeam1FieldMapper handles that type.
 */
class AwayTeamFieldMapper : ResponseFieldMapper<GameStats.Away_team> {
    override fun map(responseReader: ResponseReader): GameStats.Away_team {
        return GameStats.Away_team(responseReader)
    }
}
