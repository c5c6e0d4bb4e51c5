/*
 * Reads one list element as an object and hands its fields to GameStats2SectionReader.instance, so
 * a section array is parsed one element at a time.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class GameStats2SectionListReader : Function1<ResponseReader.ListItemReader, GameStats.Section> {
    override fun invoke(reader: ResponseReader.ListItemReader): GameStats.Section = reader.readObject(GameStats2SectionReader.instance)

    companion object {
        val instance = GameStats2SectionListReader()
    }
}
