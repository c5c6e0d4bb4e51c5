package com.quamevan.jornais.feature.common

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

/**
 * Turns a stream of data into view states: Loading first, then Success for each item. An error
 * becomes a last Failed state, so subscribers receive it as a value rather than as onError.
 */
class StateMachine<T> : ObservableTransformer<T, ViewState<T>> {

    override fun apply(upstream: Observable<T>): ObservableSource<ViewState<T>> =
        upstream
            .map<ViewState<T>> { ViewState.Success(it) }
            .onErrorReturn { ViewState.Failed(it) }
            .startWith(ViewState.Loading)
}
