/*
 * Writes the operation's variables: only temporeal_id, read from the wrapped GameStats, goes out
 * as a string.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter

class GameStatsVariablesMarshaller(private val stats: GameStats) : InputFieldMarshaller {
    override fun marshal(writer: InputFieldWriter) {
        writer.writeString("temporeal_id", stats.temporeal_id)
    }
}
