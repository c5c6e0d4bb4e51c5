/*
 * Writes a nullable list of nullable integer lists to an Apollo list item writer, passing each
 * inner list to AwayTeam1IntListWriter.instance; a null outer list writes nothing.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal class AwayTeam1ListWriter : Function2<List<List<Int?>?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<List<Int?>?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { it -> listItemWriter.writeList(it, AwayTeam1IntListWriter.instance ) }
    }

    companion object {
        val instance = AwayTeam1ListWriter()
    }
}
