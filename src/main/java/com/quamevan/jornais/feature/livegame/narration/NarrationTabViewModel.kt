/*
 * Drives the narration tab of a live game by streaming narration entries for a document and
 * publishing them as a ViewState list. Each emission is mapped to UI models together with the
 * selected team, the game status, the source title and the banner segments, passed through
 * StateMachine and delivered on uiScheduler. When the requested source errors or gives only ads,
 * the ViewModel subscribes to the PROVIDER source instead, and that second stream's results or
 * failure are posted as they come. Call fetchTeamSelected before fetchNarration so the mapping
 * sees a team; until then it uses NOT_SELECTED. A one-shot paywall event is raised for
 * non-subscribers.
 */
package com.quamevan.jornais.feature.livegame.narration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.SourceCollectionType
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.interactor.CheckIsSubscriberGZHUseCase
import com.quamevan.jornais.domain.interactor.GetBannerSegmentsNaveggUseCase
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.domain.interactor.ObserverNarrationUseCase
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.feature.livegame.narration.model.NarrationAdsUiModel
import com.quamevan.jornais.feature.livegame.narration.model.NarrationUiModel
import com.quamevan.jornais.feature.livegame.narration.model.mapToUiModel
import com.quamevan.jornais.util.SingleLiveEvent
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

class
NarrationTabViewModel constructor(
    private val observerNarrationUseCase: ObserverNarrationUseCase,
    private val getTeamSelectedUseCase: GetTeamSelectedUseCase,
    private val checkIsSubscriberGZHUseCase: CheckIsSubscriberGZHUseCase,
    private val getBannerSegmentsNaveggUseCase: GetBannerSegmentsNaveggUseCase,
    private val uiScheduler: Scheduler
) : RxViewModel() {


    private val openPaywallEvent = SingleLiveEvent<Unit>()

    val openPaywall: LiveData<Unit>
        get() = openPaywallEvent.toImmutable()

    private val teamSelectedLiveData = MutableLiveData<TeamSelectedType>()

    val teamSelectedType: LiveData<TeamSelectedType>
        get() = teamSelectedLiveData.toImmutable()

    // Starts as Loading so observers have a state before the first emission. Its current value is
    // also passed back into each mapToUiModel call, so every mapping sees the previous state.
    private val narrationState = MutableLiveData<ViewState<List<NarrationUiModel>>>().apply {
        value = ViewState.Loading
    }

    // Returns the mutable holder itself rather than an immutable view like the other getters, so
    // callers can write to it.
    fun getFeedBackNarrationTab(): MutableLiveData<ViewState<List<NarrationUiModel>>> = narrationState


    fun checkIsPaywall() {
        // Fires only when execute() returns false; a subscriber gets no event.
        if (checkIsSubscriberGZHUseCase.execute().not()) openPaywallEvent.call()
    }

    fun fetchNarration(documentId: String, status: GameState, sourceCollectionType: SourceCollectionType)  {
        val sourceTtile = sourceCollectionType.title
        // Team and banner segments are read again on every emission, not once at subscribe time.
        // An error on this source does not post Failed; it starts the provider fallback.
        disposables += observerNarrationUseCase
            .execute(documentId, sourceTtile)
            .map { mapToUiModel(narrationState.value, it, teamSelectedLiveData.value ?: TeamSelectedType.NOT_SELECTED, status, sourceTtile, getBannerSegmentsNaveggUseCase.execute()) }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe({
                handleNarrationResult(documentId, status, it)
            }, {
                fetchProviderNarration(documentId, status)
            })
    }

    private fun handleNarrationResult(
        documentId: String,
        status: GameState,
        narrationList: ViewState<List<NarrationUiModel>>
    ) {
        // Only Success is handled; any other ViewState from this stream is never posted.
        if (narrationList is ViewState.Success) {
            // Ads alone do not count as content: a list holding two NarrationAdsUiModel items and
            // nothing else counts as empty here.
            val narrationContent = narrationList.data.filterNot { it is NarrationAdsUiModel }
            if (narrationContent.isEmpty()) {
                // Disposes every subscription held in disposables, including this one, so the
                // empty source stops emitting before the provider stream is added.
                disposables.clear()
                fetchProviderNarration(documentId, status)
            } else {
                narrationState.postValue(narrationList)
            }
        }
    }

    // Same pipeline on the PROVIDER source, but results are posted even if empty and errors become
    // ViewState.Failed, so the fallback never chains further.
    private fun fetchProviderNarration(documentId: String, status: GameState) {
        val source = SourceCollectionType.PROVIDER.title
        disposables += observerNarrationUseCase
            .execute(documentId, source)
            .map { mapToUiModel(narrationState.value, it, teamSelectedLiveData.value ?: TeamSelectedType.NOT_SELECTED, status, source, getBannerSegmentsNaveggUseCase.execute()) }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe({
                narrationState.postValue(it)
            }, {
                narrationState.postValue(ViewState.Failed(it))
            })
    }

    fun fetchTeamSelected() {
        // postValue applies the value later on the main thread, so a mapping that runs right after
        // may still read the old team or null.
        teamSelectedLiveData.postValue(getTeamSelectedUseCase.execute().teamSelectedType)
    }
}
