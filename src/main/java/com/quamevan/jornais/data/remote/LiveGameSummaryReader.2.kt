package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Lets GameStats.AsLiveGameSummary.invoke be passed wherever a ResponseReader function is
 * expected.
 */
internal object LiveGameSummaryReader : Function1<ResponseReader, GameStats.AsLiveGameSummary> {
    override fun invoke(reader: ResponseReader): GameStats.AsLiveGameSummary = GameStats.AsLiveGameSummary.invoke(reader)
}
