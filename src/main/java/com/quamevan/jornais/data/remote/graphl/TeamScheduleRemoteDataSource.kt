/*
 * Fetches one team's match schedule as a GraphQL query through Apollo, bypassing the HTTP cache.
 * It maps each response into a TeamScheduleData domain entity using TeamScheduleMapper and the
 * stored Context.
 */
package com.quamevan.jornais.data.remote.graphl

import android.content.Context

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.quamevan.jornais.data.remote.TeamMatches
import com.quamevan.jornais.data.remote.mapper.TeamScheduleMapper
import com.quamevan.jornais.data.util.toObservable
import com.quamevan.jornais.domain.entity.TeamScheduleData

import io.reactivex.Observable

class TeamScheduleRemoteDataSource(private val apolloClient: ApolloClient,
                                   private val context: Context): TeamScheduleRemoteSource {

    /**
     * A fresh TeamMatches query is built for the given team on each call, and the mapping runs on
     * every emitted response.
     */
    override fun fetchTeamScheduleData(team: String): Observable<TeamScheduleData> {
        return TeamMatches(team).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map({ TeamScheduleMapper.map(it, context) })
    }
}
