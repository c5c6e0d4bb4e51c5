/*
 * Loads a product's menu groups with FetchMenu and maps them through MenuMapper, with mapErrors
 * last.
 */
package com.quamevan.jornais.data.remote.graphl

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.quamevan.jornais.data.remote.FetchMenu
import com.quamevan.jornais.data.remote.mapper.MenuMapper
import com.quamevan.jornais.data.remote.networkerrors.mapErrors
import com.quamevan.jornais.data.util.toObservable
import com.quamevan.jornais.domain.entity.MenuGroup

import io.reactivex.Observable

/**
 * MenuRemoteSource on the content server.
 */
class MenuRemoteDataSource(private val apolloClient: ApolloClient) : MenuRemoteSource {

    /**
     * The product goes to the query unchanged and is never cached. A product without a menu emits
     * an empty list instead of failing.
     */
    override fun fetchMenu(product: String): Observable<List<MenuGroup>> =
        FetchMenu(product).toObservable(apolloClient, HttpCachePolicy.NETWORK_ONLY)
            .map { MenuMapper.map(it) }
            .mapErrors()
}
