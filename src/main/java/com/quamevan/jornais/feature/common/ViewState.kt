package com.quamevan.jornais.feature.common

/**
 * State of a screen fed by a stream: loading, the data, or the error that ended the stream.
 */
sealed class ViewState<out T> {

    object Loading : ViewState<Nothing>()

    data class Success<out T>(val data: T) : ViewState<T>()

    data class Failed(val throwable: Throwable) : ViewState<Nothing>()
}
