/*
 * Reads a single list item as an Int; HomeTeam1IntListReader calls this shared instance once for
 * each inner element.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

internal class HomeTeam1IntReader : Function1<ResponseReader.ListItemReader, Int> {
    override fun invoke(reader: ResponseReader.ListItemReader): Int = reader.readInt()

    companion object {
        val instance = HomeTeam1IntReader()
    }
}
