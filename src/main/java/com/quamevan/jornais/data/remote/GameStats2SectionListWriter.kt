/*
 * Writes each section of a nullable list as an object through its marshaller; a null list writes
 * nothing, and a null element passes a null marshaller to writeObject.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseWriter

internal class GameStats2SectionListWriter : Function2<List<GameStats.Section?>?, ResponseWriter.ListItemWriter, Unit> {
    override fun invoke(list: List<GameStats.Section?>?, listItemWriter: ResponseWriter.ListItemWriter) {
        list?.forEach { it -> listItemWriter.writeObject(it?.marshaller()) }
    }

    companion object {
        val instance = GameStats2SectionListWriter()
    }
}
