/*
 * Wraps GameStats.Away_team construction as a function of a ResponseReader; callers reading nested
 * objects use the shared stateless companion instance.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class GameStats2AwayTeamReader : Function1<ResponseReader, GameStats.Away_team> {
    override fun invoke(reader: ResponseReader): GameStats.Away_team = GameStats.Away_team(reader)

    companion object {
        val instance = GameStats2AwayTeamReader()
    }
}
