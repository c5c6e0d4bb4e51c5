/*
 * Wraps GameStats.Date construction as a function of a ResponseReader, which callers share through
 * the stateless companion instance.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class Data4DateReader : Function1<ResponseReader, GameStats.Date> {
    override fun invoke(reader: ResponseReader): GameStats.Date = GameStats.Date(reader)

    companion object {
        val instance = Data4DateReader()
    }
}
