package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Lets GameStats.AsLiveGameStatistics.invoke be passed wherever a ResponseReader function is
 * expected.
 */
internal object LiveGameStatisticsReader : Function1<ResponseReader, GameStats.AsLiveGameStatistics> {
    override fun invoke(reader: ResponseReader): GameStats.AsLiveGameStatistics = GameStats.AsLiveGameStatistics.invoke(reader)
}
