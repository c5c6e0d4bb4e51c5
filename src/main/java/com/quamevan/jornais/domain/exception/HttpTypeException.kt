/*
 * Splits HTTP failures into client and server errors, and each keeps its status code and message.
 */
package com.quamevan.jornais.domain.exception

sealed class HttpTypeException(val code: Int, message: String?) : Throwable(message) {
    class ClientError(code: Int, message: String?) : HttpTypeException(code, message)
    class ServerError(code: Int, message: String?) : HttpTypeException(code, message)
}
