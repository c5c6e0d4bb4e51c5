/*
 * Builds a GameStats.Section from a ResponseReader; GameStats2SectionListReader uses this shared
 * instance for every element of a section list.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class GameStats2SectionReader : Function1<ResponseReader, GameStats.Section> {
    override fun invoke(reader: ResponseReader): GameStats.Section = GameStats.Section(reader)

    companion object {
        val instance = GameStats2SectionReader()
    }
}
