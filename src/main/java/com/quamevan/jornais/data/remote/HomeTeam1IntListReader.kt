/*
 * Reads one list element that is itself a list, reading each inner item as an Int through
 * HomeTeam1IntReader.instance, which gives one row of a nested integer array.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class HomeTeam1IntListReader : Function1<ResponseReader.ListItemReader, List<Int?>> {
    override fun invoke(reader: ResponseReader.ListItemReader): List<Int?> = reader.readList(HomeTeam1IntReader.instance)

    companion object {
        val instance = HomeTeam1IntListReader()
    }
}
