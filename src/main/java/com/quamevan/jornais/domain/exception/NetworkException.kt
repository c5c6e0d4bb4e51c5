/*
 * Two singleton network failures that carry no data: a timeout and a failed connection.
 */
package com.quamevan.jornais.domain.exception

sealed class NetworkException : Throwable() {
    object TimeoutException : NetworkException()
    object ConnectionException : NetworkException()
}
