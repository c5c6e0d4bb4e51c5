/*
 * Apollo response mapper that builds GameStats.Section by handing the reader directly to that
 * type's invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GameStatsSectionMapper : ResponseFieldMapper<GameStats.Section> {
    override fun map(responseReader: ResponseReader): GameStats.Section =
        GameStats.Section.invoke(responseReader)
}
