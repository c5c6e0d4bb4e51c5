/*
 * Apollo field mapper for the championship-summary variant; it passes the ResponseReader to the
 * GameStats.AsChampionshipSummary constructor and returns the result.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class ChampionshipSummaryFieldMapper : ResponseFieldMapper<GameStats.AsChampionshipSummary> {
    override fun map(responseReader: ResponseReader): GameStats.AsChampionshipSummary {
        return GameStats.AsChampionshipSummary(responseReader)
    }
}
