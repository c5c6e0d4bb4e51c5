/*
 * Apollo response mapper for the top-level GameStats.Data, delegating all field reading to that
 * type's invoke.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class GameStatsResponseMapper : ResponseFieldMapper<GameStats.Data> {
    override fun map(responseReader: ResponseReader): GameStats.Data =
        GameStats.Data.invoke(responseReader)
}
