/*
 * Wraps GameStats.Links construction as a function of a ResponseReader; callers share the
 * stateless companion instance for nested reads.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class Data4LinksReader : Function1<ResponseReader, GameStats.Links> {
    override fun invoke(reader: ResponseReader): GameStats.Links = GameStats.Links(reader)

    companion object {
        val instance = Data4LinksReader()
    }
}
