package com.quamevan.jornais.domain.interactor

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.quamevan.jornais.data.remote.FetchLineup
import com.quamevan.jornais.data.remote.mapper.LiveGameStreamMapper
import com.quamevan.jornais.data.remote.networkerrors.mapErrors
import com.quamevan.jornais.data.util.toObservable
import com.quamevan.jornais.domain.entity.LineupTeamsData

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

/**
 * The live lineups of a match: the content server is asked again every refreshSeconds while the
 * stream is observed, and a lineup is emitted when it differs from the last one.
 */
class ObserverLineupUseCase(
    private val apolloClient: ApolloClient,
    private val refreshSeconds: Long = LIVE_REFRESH_SECONDS
) {

    /**
     * documentId is the match's temporeal id; sourceTitle names the source collection. The first
     * failed request ends the stream with its error.
     */
    fun execute(documentId: String, sourceTitle: String): Observable<LineupTeamsData> =
        Observable.interval(0, refreshSeconds, TimeUnit.SECONDS)
            .concatMap {
                FetchLineup(sourceTitle, documentId).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                    .map { LiveGameStreamMapper.mapLineup(it) }
            }
            .distinctUntilChanged()
            .mapErrors()
}

/**
 * How often a live stream asks the content server again.
 */
const val LIVE_REFRESH_SECONDS = 30L
