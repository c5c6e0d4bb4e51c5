package com.quamevan.jornais.data.util

import com.apollographql.apollo.ApolloCall
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.cache.http.HttpCachePolicy
import com.apollographql.apollo.exception.ApolloException

import io.reactivex.Observable

/**
 * Runs the query on the client with the given HTTP cache policy and emits its data once.
 */
fun <D : Operation.Data, T, V : Operation.Variables> Query<D, T, V>.toObservable(
        apolloClient: ApolloClient,
        httpCachePolicy: HttpCachePolicy.Policy
): Observable<T> = apolloClient.query(this).httpCachePolicy(httpCachePolicy).toObservable()

/**
 * Each subscriber runs a clone of the call, so the Observable can be subscribed again (a call
 * runs only once). A response with GraphQL errors or without data ends in an ApolloException, and
 * disposing cancels the call.
 */
fun <T> ApolloCall<T>.toObservable(): Observable<T> = Observable.create { emitter ->
    val call = clone()
    emitter.setCancellable { call.cancel() }
    call.enqueue(object : ApolloCall.Callback<T>() {
        override fun onResponse(response: Response<T>) {
            val data = response.data
            when {
                response.hasErrors() ->
                    emitter.tryOnError(ApolloException(response.errors.orEmpty().joinToString("; ") { it.message }))
                data == null -> emitter.tryOnError(ApolloException("The response of ${call.operation().name().name()} has no data"))
                else -> {
                    emitter.onNext(data)
                    emitter.onComplete()
                }
            }
        }

        override fun onFailure(e: ApolloException) {
            emitter.tryOnError(e)
        }
    })
}
