package com.quamevan.jornais.data.remote

import com.apollographql.apollo.api.internal.ResponseReader

/**
 * Lets GameStats.AsChampionshipSummary.invoke be passed wherever a ResponseReader function is
 * expected.
 */
internal object ChampionshipSummaryReader : Function1<ResponseReader, GameStats.AsChampionshipSummary> {
    override fun invoke(reader: ResponseReader): GameStats.AsChampionshipSummary = GameStats.AsChampionshipSummary.invoke(reader)
}
