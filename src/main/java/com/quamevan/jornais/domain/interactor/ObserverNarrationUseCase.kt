package com.quamevan.jornais.domain.interactor

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.quamevan.jornais.data.remote.FetchNarration
import com.quamevan.jornais.data.remote.mapper.LiveGameStreamMapper
import com.quamevan.jornais.data.remote.model.NarrationDataPayload
import com.quamevan.jornais.data.remote.networkerrors.mapErrors
import com.quamevan.jornais.data.util.toObservable

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

/**
 * The live narration of a match: the content server is asked again every refreshSeconds while the
 * stream is observed, and the entries are emitted, in their order, when they changed.
 */
class ObserverNarrationUseCase(
    private val apolloClient: ApolloClient,
    private val refreshSeconds: Long = LIVE_REFRESH_SECONDS
) {

    /**
     * documentId is the match's temporeal id; sourceTitle names the source collection. The first
     * failed request ends the stream with its error.
     */
    fun execute(documentId: String, sourceTitle: String): Observable<List<NarrationDataPayload>> =
        Observable.interval(0, refreshSeconds, TimeUnit.SECONDS)
            .concatMap {
                FetchNarration(sourceTitle, documentId).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                    .map { LiveGameStreamMapper.mapNarration(it) }
            }
            .distinctUntilChanged()
            .mapErrors()
}
