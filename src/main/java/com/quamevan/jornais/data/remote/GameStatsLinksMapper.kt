/*
 * Apollo response mapper that builds GameStats.Links by handing the reader directly to that type's
 * invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GameStatsLinksMapper : ResponseFieldMapper<GameStats.Links> {
    override fun map(responseReader: ResponseReader): GameStats.Links =
        GameStats.Links.invoke(responseReader)
}
