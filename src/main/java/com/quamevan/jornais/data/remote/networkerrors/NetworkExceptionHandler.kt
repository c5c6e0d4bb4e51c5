/*
 * Observable transformer that replaces a stream's low-level network error with a domain network
 * exception. Each upstream error goes through onErrorResumeNext. An Apollo network exception is
 * first unwrapped to its cause. Timeout exceptions then become the timeout exception, and refused
 * connections or unknown hosts become the connection exception. Any other error is re-emitted as
 * it is.
 */
package com.quamevan.jornais.data.remote.networkerrors

import com.apollographql.apollo.exception.ApolloNetworkException
import com.quamevan.jornais.domain.exception.NetworkException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

class NetworkExceptionHandler<T> : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> {

        val networkErrorMapper: (Throwable) -> ObservableSource<out T> = { throwable ->
            when {
                // Checking the cause here keeps the !! on the next line from failing; without a
                // cause the wrapper itself is mapped, matches no case and is passed on unchanged.
                throwable is ApolloNetworkException && throwable.cause != null -> {
                    Observable.error<T>(mapNetworkError(throwable.cause!!))
                }
                else -> Observable.error<T>(mapNetworkError(throwable))
            }
        }

        return upstream.onErrorResumeNext(networkErrorMapper)

    }

    private fun mapNetworkError(throwable: Throwable): Throwable =
            when {
                throwable.isTimeoutError() -> NetworkException.TimeoutException
                throwable.isConnectionError() -> NetworkException.ConnectionException
                else -> throwable
            }

    private fun Throwable.isTimeoutError(): Boolean =
            this is SocketTimeoutException || this is TimeoutException

    private fun Throwable.isConnectionError(): Boolean =
            this is ConnectException || this is UnknownHostException
}
