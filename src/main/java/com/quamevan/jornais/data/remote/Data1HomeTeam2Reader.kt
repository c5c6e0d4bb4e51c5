/*
 * Wraps GameStats.Home_team2 construction as a function of a ResponseReader; callers reading
 * nested objects use the shared stateless companion instance.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class Data1HomeTeam2Reader : Function1<ResponseReader, GameStats.Home_team2> {
    override fun invoke(reader: ResponseReader): GameStats.Home_team2 = GameStats.Home_team2(reader)

    companion object {
        val instance = Data1HomeTeam2Reader()
    }
}
