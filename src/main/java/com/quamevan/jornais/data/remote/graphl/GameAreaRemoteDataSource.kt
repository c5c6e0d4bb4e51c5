/*
 * Fetches a match's header, summary and stats as GraphQL queries through the shared ApolloClient,
 * each wrapped in an RxJava Observable by the toObservable extension. Every query uses
 * HttpCachePolicy.NETWORK_ONLY, so Apollo's HTTP cache is not read. Only the header response is
 * turned into a domain GameAreaHeader, via GameAreaMapper and the stored Context. The summary and
 * stats calls hand back the generated query Data types unchanged.
 */
package com.quamevan.jornais.data.remote.graphl

import android.content.Context

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.quamevan.jornais.data.remote.FetchMatch
import com.quamevan.jornais.data.remote.GameStats
import com.quamevan.jornais.data.remote.MatchSummary
import com.quamevan.jornais.data.remote.mapper.GameAreaMapper
import com.quamevan.jornais.data.util.toObservable
import com.quamevan.jornais.domain.entity.GameAreaHeader

import io.reactivex.Observable

class GameAreaRemoteDataSource(private val apolloClient: ApolloClient,
                               private val context: Context): GameAreaRemoteSource {

    /**
     * A new FetchMatch query is built on each call, and mapping runs once per emitted response,
     * with the Context passed through to GameAreaMapper.
     */
    override fun fetchMatchData(id: String): Observable<GameAreaHeader> {
        return FetchMatch(id).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map({ GameAreaMapper.map(it, context) })
    }

    /**
     * No mapping happens here, so callers receive MatchSummary.Data as the query returns it.
     */
    override fun fetchMatchSummary(source: String, temporealId: String, status: String): Observable<MatchSummary.Data> =
        MatchSummary(source, temporealId, status).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)

    override fun fetchGameStats(temporealId: String): Observable<GameStats.Data> =
        GameStats(temporealId).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
}
