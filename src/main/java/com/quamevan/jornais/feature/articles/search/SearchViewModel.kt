package com.quamevan.jornais.feature.articles.search

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemMapper
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.IsNativeVerifierWrapper
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

/**
 * A search by term: the first page of results, then the next ones appended in place of the
 * load-more row. An empty list of rows means nothing was found.
 */
class SearchViewModel(
    private val gauchaRemoteSource: GauchaRemoteSource,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val resultsState = MutableLiveData<ViewState<List<CoverItemUiModel>>>()

    val results: LiveData<ViewState<List<CoverItemUiModel>>>
        get() = resultsState.toImmutable()

    var term = ""
        private set
    private var page = 1
    private var rows = listOf<CoverItemUiModel>()
    private var isLoadingMore = false

    /**
     * A term of blanks alone asks the server nothing and leaves the results as they were.
     */
    fun search(term: String) {
        if (term.isBlank()) return
        this.term = term.trim()
        rows = listOf()
        disposables += gauchaRemoteSource.fetchSearch(this.term, 1)
            .map { mapPage(it) }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe {
                if (it is ViewState.Success) {
                    page = 1
                    rows = it.data
                }
                resultsState.postValue(it)
            }
    }

    /**
     * A page without articles ends the list; an error keeps the row for another try.
     */
    fun loadMore() {
        val loadMoreIndex = rows.indexOfLast { it is AreaLoadMoreUiModel }
        if (loadMoreIndex == -1 || isLoadingMore) return
        val next = page + 1
        val current = rows
        isLoadingMore = true
        disposables += gauchaRemoteSource.fetchSearch(term, next)
            .map { mapPage(it) }
            .observeOn(uiScheduler)
            .doFinally { isLoadingMore = false }
            .subscribe({ pageRows ->
                if (rows !== current) return@subscribe
                page = next
                rows = rows.take(loadMoreIndex) + pageRows
                resultsState.postValue(ViewState.Success(rows))
            }, {})
    }

    /**
     * The page's rows, ending in a load-more row when the page had articles.
     */
    private fun mapPage(items: List<CoverItem>): List<CoverItemUiModel> {
        val pageRows = CoverItemMapper.mapListOfItems(
            items, false, null, null, null, IsNativeVerifierWrapper.getInstance(), SECTION, null, 1, CoverType.DEFAULT_COVER
        )
        return if (pageRows.any { it is ArticleUiModel }) pageRows + AreaLoadMoreUiModel(LOAD_MORE_COLOR) else pageRows
    }

    private companion object {
        // The section the results' ads would be placed in.
        const val SECTION = "busca"
        val LOAD_MORE_COLOR = Color.parseColor("#7E7869")
    }
}
