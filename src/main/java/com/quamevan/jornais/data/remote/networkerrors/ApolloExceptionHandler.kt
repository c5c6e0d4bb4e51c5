/*
 * Observable transformer that swaps a stream's error for a mapped one, so the stream still ends in
 * error. Apollo exceptions whose message holds an HTTP status from 400 to 599 become client or
 * server errors; all other errors pass through unchanged.
 */
package com.quamevan.jornais.data.remote.networkerrors

import com.apollographql.apollo.exception.ApolloException
import com.quamevan.jornais.domain.exception.HttpTypeException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class ApolloExceptionHandler<T> : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> {

        val httpErrorMapper: (Throwable) -> ObservableSource<out T> = {
            val mappedError = mapHttpError(it)
            Observable.error<T>(mappedError)
        }

        return upstream.onErrorResumeNext(httpErrorMapper)
    }

    // Turns an Apollo error carrying an "HTTP <code>" message into a client or server error
    private fun mapHttpError(throwable: Throwable): Throwable {
        if (throwable !is ApolloException) return throwable

        // Reads the digits after the first "HTTP " in the message, so "HTTP 404 Not Found" gives
        // 404; a null message or no match gives null.
        val httpCode = throwable.message?.let { message ->
            """HTTP ([0-9]+)""".toRegex().find(message)?.groupValues?.lastOrNull()?.toIntOrNull()
        }

        // A null code matches neither range and falls to else, so the !! below only runs on a real
        // code.
        return when (httpCode) {
            in 400..499 -> HttpTypeException.ClientError(httpCode!!, throwable.message)
            in 500..599 -> HttpTypeException.ServerError(httpCode!!, throwable.message)
            else -> throwable
        }
    }
}
