/*
 * Wraps GameStats.Home_team construction as a function of a ResponseReader; callers reading nested
 * objects use the shared stateless companion instance.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class GameStats2HomeTeamReader : Function1<ResponseReader, GameStats.Home_team> {
    override fun invoke(reader: ResponseReader): GameStats.Home_team = GameStats.Home_team(reader)

    companion object {
        val instance = GameStats2HomeTeamReader()
    }
}
