package com.quamevan.jornais.data.remote.networkerrors

import io.reactivex.Observable

/**
 * The errors of a content-server call as the app tells them apart: HTTP statuses first, then
 * network failures.
 */
fun <T> Observable<T>.mapErrors(): Observable<T> =
    compose(ApolloExceptionHandler()).compose(NetworkExceptionHandler())
