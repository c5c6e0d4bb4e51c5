/*
 * Apollo field mapper for the live-summary variant, returning a GameStats.AsLiveGameSummary built
 * from the ResponseReader.
 */
package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader

class LiveGameSummaryFieldMapper : ResponseFieldMapper<GameStats.AsLiveGameSummary> {
    override fun map(responseReader: ResponseReader): GameStats.AsLiveGameSummary {
        return GameStats.AsLiveGameSummary(responseReader)
    }
}
