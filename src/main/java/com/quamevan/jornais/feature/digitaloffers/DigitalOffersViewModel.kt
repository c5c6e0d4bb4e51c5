package com.quamevan.jornais.feature.digitaloffers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.DigitalOffersRemoteSource
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.DigitalOfferDetail
import com.quamevan.jornais.domain.entity.DigitalOffersLatestOfferPair
import com.quamevan.jornais.domain.entity.DigitalOffersLatestOffers
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemMapper
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.DigitalOffersAreaTitle
import com.quamevan.jornais.feature.articles.common.DigitalOffersLatestOfferPairUiModel
import com.quamevan.jornais.feature.articles.common.IsNativeVerifierWrapper
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

/**
 * The offers cover: its rows, with the recent offers two by two, and the next pages of the
 * catalog in place of its load-more row. Every change is posted as the whole list of rows.
 */
class DigitalOffersViewModel(
    private val offersRemoteSource: DigitalOffersRemoteSource,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val offersState = MutableLiveData<ViewState<List<CoverItemUiModel>>>()

    val offers: LiveData<ViewState<List<CoverItemUiModel>>>
        get() = offersState.toImmutable()

    private var items = listOf<CoverItemUiModel>()

    // The catalog page last shown, and how many offers a page holds: as many recent offers as the
    // cover shows.
    private var page = 1
    private var pageSize = 0
    private var isLoadingMore = false

    fun fetchOffers() {
        disposables += offersRemoteSource.fetchOffersCover()
            .map { cover -> mapItems(cover.flatMap { if (it is DigitalOffersLatestOffers) pairs(it.offers) else listOf(it) }) }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe {
                if (it is ViewState.Success) {
                    items = it.data
                    page = 1
                    pageSize = it.data.filterIsInstance<DigitalOffersLatestOfferPairUiModel>()
                        .sumOf { pair -> listOfNotNull(pair.pair.first, pair.pair.second).size }
                }
                offersState.postValue(it)
            }
    }

    /**
     * Puts the next page of the catalog, two by two, before the load-more row. A page shorter
     * than the first is the last one and takes the row away; so does an empty page. An error
     * keeps the row for another try.
     */
    fun loadMore() {
        val loadMoreIndex = items.indexOfLast { it is AreaLoadMoreUiModel }
        if (loadMoreIndex == -1 || isLoadingMore || pageSize == 0) return
        val next = page + 1
        isLoadingMore = true
        disposables += offersRemoteSource.fetchOffers(next, pageSize)
            .map { offers -> offers to pairs(offers).map { CoverItemMapper.map(it, false, null, null, null, IsNativeVerifierWrapper.getInstance(), "", null, CoverType.GZH_OFERTAS_COVER) } }
            .observeOn(uiScheduler)
            .doFinally { isLoadingMore = false }
            .subscribe({ (offers, pageItems) ->
                page = next
                val isLast = offers.size < pageSize
                items = items.take(loadMoreIndex) + pageItems + items.drop(if (isLast) loadMoreIndex + 1 else loadMoreIndex)
                offersState.postValue(ViewState.Success(items))
            }, {})
    }

    private fun pairs(offers: List<DigitalOfferDetail>): List<CoverItem> =
        offers.chunked(2).map { DigitalOffersLatestOfferPair(Pair(it[0], it.getOrNull(1))) }

    // The areas' titles are the offers cover's own.
    private fun mapItems(items: List<CoverItem>): List<CoverItemUiModel> =
        CoverItemMapper.mapOffersListOfItems(items, IsNativeVerifierWrapper.getInstance(), CoverType.GZH_OFERTAS_COVER)
            .map { if (it is AreaTitleUiModel) DigitalOffersAreaTitle(it.text) else it }
}
