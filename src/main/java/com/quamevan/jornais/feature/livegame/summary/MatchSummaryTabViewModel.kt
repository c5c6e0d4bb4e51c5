/*
 * Asks the remote source for a match's summary by source title, document id and status name, maps
 * the response with the banner segments into rows, and posts each resulting state on the UI
 * scheduler. Each call starts a new request, so callers guard against repeats.
 */
package com.quamevan.jornais.feature.livegame.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.GameAreaRemoteSource
import com.quamevan.jornais.data.remote.networkerrors.mapErrors
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.SourceCollectionType
import com.quamevan.jornais.domain.interactor.GetBannerSegmentsNaveggUseCase
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.feature.livegame.summary.model.MatchSummaryMapper
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

/**
 * The summary tab: the match events as the source wrote them for the match's status.
 */
class MatchSummaryTabViewModel(
    private val gameAreaRemoteSource: GameAreaRemoteSource,
    private val getBannerSegmentsNaveggUseCase: GetBannerSegmentsNaveggUseCase,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val summaryState = MutableLiveData<ViewState<List<Any>>>()

    val summary: LiveData<ViewState<List<Any>>>
        get() = summaryState.toImmutable()

    fun fetchSummary(documentId: String, status: GameState, source: SourceCollectionType) {
        // The status is sent by its enum name, e.g. FINISHED. The segments are read once per
        // response, when it is mapped.
        disposables += gameAreaRemoteSource.fetchMatchSummary(source.title, documentId, status.name)
            .map { MatchSummaryMapper.map(it, getBannerSegmentsNaveggUseCase.execute()) }
            .mapErrors()
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe { summaryState.value = it }
    }
}
