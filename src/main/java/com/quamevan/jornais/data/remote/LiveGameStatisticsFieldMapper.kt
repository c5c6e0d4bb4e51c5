/*
 * Apollo field mapper for the live-statistics variant, turning a ResponseReader into
 * GameStats.AsLiveGameStatistics through its constructor.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LiveGameStatisticsFieldMapper : ResponseFieldMapper<GameStats.AsLiveGameStatistics> {
    override fun map(responseReader: ResponseReader): GameStats.AsLiveGameStatistics {
        return GameStats.AsLiveGameStatistics(responseReader)
    }
}
