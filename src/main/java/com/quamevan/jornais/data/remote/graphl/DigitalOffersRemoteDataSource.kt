/*
 * Fetches digital offers from the content server with Apollo queries and turns each response into
 * domain entities. Each method builds its query, runs it as an Observable through the injected
 * client with the NETWORK_ONLY cache policy, maps the data, then passes the stream through
 * mapErrors. In the paginated fetch, null catalogs or null entries are dropped, so a missing list
 * yields an empty page.
 */
package com.quamevan.jornais.data.remote.graphl

import android.content.Context

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.quamevan.jornais.data.remote.FetchOffersCover
import com.quamevan.jornais.data.remote.FetchOffersPagination
import com.quamevan.jornais.data.remote.OfferDetails
import com.quamevan.jornais.data.remote.mapper.CoverItemMapper
import com.quamevan.jornais.data.remote.mapper.OfferDetailsMapper
import com.quamevan.jornais.data.remote.networkerrors.mapErrors
import com.quamevan.jornais.data.util.toObservable
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.DigitalOfferDetail

import io.reactivex.Observable

/**
 * The digital offers from the content server. HTTP errors end the streams in HttpTypeException,
 * timeouts and failed connections in NetworkException.
 */
class DigitalOffersRemoteDataSource(private val apolloClient: ApolloClient,
                                    private val context: Context): DigitalOffersRemoteSource {

    /**
     * Because the mapping runs before mapErrors, exceptions thrown while mapping also reach
     * mapErrors.
     */
    override fun fetchOffersCover(): Observable<List<CoverItem>> =
        FetchOffersCover().toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { CoverItemMapper.map(it, context) }
                .mapErrors()

    /**
     * An empty page follows the last one.
     */
    override fun fetchOffers(page: Int, size: Int): Observable<List<DigitalOfferDetail>> =
        FetchOffersPagination(page, size).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { data -> CoverItemMapper.digitalOfferDetails(data.catalogs?.mapNotNull { it?.fragments?.cardFields }.orEmpty()) }
                .mapErrors()

    /**
     * Emits one detail for the given id; unlike the cover mapping, this mapper receives no
     * Context.
     */
    override fun fetchOfferDetail(id: String): Observable<DigitalOfferDetail> =
        OfferDetails(id).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
                .map { OfferDetailsMapper.map(it) }
                .mapErrors()
}
