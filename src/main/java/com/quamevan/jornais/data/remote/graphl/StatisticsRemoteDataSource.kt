/*
 * Each method sends one stats query keyed by a single id and reads only that query's one result
 * field, handing it to the matching StatsDetailMapper function. mapErrors comes last in each
 * chain. The four chains differ only in the query type, the field they read and the mapper
 * function, so a new statistic follows the same three steps.
 */
package com.quamevan.jornais.data.remote.graphl

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.quamevan.jornais.data.remote.PlayerStats
import com.quamevan.jornais.data.remote.SeasonPlayerStats
import com.quamevan.jornais.data.remote.SeasonTeamStats
import com.quamevan.jornais.data.remote.TeamStats
import com.quamevan.jornais.data.remote.mapper.StatsDetailMapper
import com.quamevan.jornais.data.remote.networkerrors.mapErrors
import com.quamevan.jornais.data.util.toObservable
import com.quamevan.jornais.domain.entity.StatisticsDetail

import io.reactivex.Observable

/**
 * StatisticsRemoteSource on the content server. A team, player or championship the server does
 * not know gives an empty list.
 */
class StatisticsRemoteDataSource(private val apolloClient: ApolloClient) : StatisticsRemoteSource {

    /**
     * Only Data.teamStats reaches the mapper; team is the slug from the caller.
     */
    override fun fetchTeamStatistics(team: String): Observable<List<StatisticsDetail>> =
        TeamStats(team).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
            .map { StatsDetailMapper.mapTeamStatistics(it.teamStats) }
            .mapErrors()

    /**
     * The id comes from fetchTeamStatistics' championship list; only seasonTeamStats is read.
     */
    override fun fetchSeasonTeamStatistics(id: String): Observable<List<StatisticsDetail>> =
        SeasonTeamStats(id).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
            .map { StatsDetailMapper.mapSeasonTeamStats(it.seasonTeamStats) }
            .mapErrors()

    /**
     * Only playerStats is read from the result.
     */
    override fun fetchPlayerStatistics(player: String): Observable<List<StatisticsDetail>> =
        PlayerStats(player).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
            .map { StatsDetailMapper.mapPlayerStatistics(it.playerStats) }
            .mapErrors()

    /**
     * Only seasonPlayerStats is read; the id names the player's season.
     */
    override fun fetchSeasonPlayerStatistics(id: String): Observable<List<StatisticsDetail>> =
        SeasonPlayerStats(id).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
            .map { StatsDetailMapper.mapSeasonPlayerStats(it.seasonPlayerStats) }
            .mapErrors()
}
