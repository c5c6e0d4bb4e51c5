/*
 * Fetches one offer by id, maps it with DigitalOfferMapper, and passes it through StateMachine, so
 * offerState gets Loading, then Success or Failed. The subscription sits in disposables and ends
 * when the view model is cleared.
 */
package com.quamevan.jornais.feature.digitaloffers.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.DigitalOffersRemoteSource
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

/**
 * One offer of the catalog, by its id.
 */
class DigitalOfferDetailViewModel(
    private val offersRemoteSource: DigitalOffersRemoteSource,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val offerState = MutableLiveData<ViewState<DigitalOfferDetailsUiModel>>()

    val offer: LiveData<ViewState<DigitalOfferDetailsUiModel>>
        get() = offerState.toImmutable()

    /**
     * Each call adds a subscription of its own; the screen calls this only while offer has no
     * value.
     */
    fun fetchOffer(id: String) {
        disposables += offersRemoteSource.fetchOfferDetail(id)
            .map { DigitalOfferMapper.map(it) }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe { offerState.postValue(it) }
    }
}
