/*
 * Wraps GameStats.Home_team3 construction as a function of a ResponseReader; callers reading
 * nested objects use the shared stateless companion instance.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class Data4HomeTeam3Reader : Function1<ResponseReader, GameStats.Home_team3> {
    override fun invoke(reader: ResponseReader): GameStats.Home_team3 = GameStats.Home_team3(reader)

    companion object {
        val instance = Data4HomeTeam3Reader()
    }
}
