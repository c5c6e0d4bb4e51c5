package com.quamevan.jornais.feature.livegame

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.GameAreaRemoteSource
import com.quamevan.jornais.data.remote.networkerrors.mapErrors
import com.quamevan.jornais.domain.entity.GameAreaHeader
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

/**
 * The head of the live-game screen: the match, its teams, date and status.
 */
class GameAreaViewModel(
    private val gameAreaRemoteSource: GameAreaRemoteSource,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val headerState = MutableLiveData<ViewState<GameAreaHeader>>()

    val header: LiveData<ViewState<GameAreaHeader>>
        get() = headerState.toImmutable()

    /**
     * id is the match's id as the live-game link gives it, e.g. "gremio-x-inter-4501".
     */
    fun fetchMatchData(id: String) {
        disposables += gameAreaRemoteSource.fetchMatchData(id)
            .mapErrors()
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe { headerState.value = it }
    }
}
