package com.quamevan.jornais.feature.articles.latestnews

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.domain.entity.Classification
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.LatestNews
import com.quamevan.jornais.feature.articles.common.AdvertisingLatestNewsUiModel
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemMapper
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.FilterUiModel
import com.quamevan.jornais.feature.articles.common.IsNativeVerifierWrapper
import com.quamevan.jornais.feature.articles.common.ToolbarDataMapper
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.SerialDisposable
import io.reactivex.rxkotlin.plusAssign

/**
 * A latest-news list, of a section (with its filter) or of a tag: its first page, the next pages
 * appended in place of the load-more row, and the filter's query. Every change is posted as the
 * whole list of rows.
 */
class LatestNewsViewModel(
    private val gauchaRemoteSource: GauchaRemoteSource,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    data class LatestNewsContent(
        val classification: Classification,
        val toolbarData: ToolbarData,
        val canonical: String,
        val seoTitle: String?,
        val schema: Map<String, Any>,
        val rows: List<CoverItemUiModel>
    )

    private val latestNewsState = MutableLiveData<ViewState<LatestNewsContent>>()

    val latestNews: LiveData<ViewState<LatestNewsContent>>
        get() = latestNewsState.toImmutable()

    // What the list shows: a section's news (sections) or a tag's (tag), and the section's filter.
    private var sections = ""
    private var tag: String? = null
    private var filter = ""
    private var dateFrom: String? = null
    private var dateTo: String? = null

    // The page last shown and how many articles a page holds (as many as the first).
    private var page = 1
    private var pageSize = 0
    private var isLoadingMore = false
    private var content: LatestNewsContent? = null
    private val firstPageRequest = SerialDisposable().also { disposables += it }
    private val nextPageRequest = SerialDisposable().also { disposables += it }

    fun fetchSection(sections: String) {
        this.sections = sections
        tag = null
        fetchFirstPage()
    }

    fun fetchTag(tag: String) {
        this.tag = tag
        fetchFirstPage()
    }

    /**
     * The filter's query: a text and the dates (year/month/day) the articles lie between. An empty
     * text without dates shows the whole list again.
     */
    fun filter(text: String, dateFrom: String?, dateTo: String?) {
        filter = text
        this.dateFrom = dateFrom
        this.dateTo = dateTo
        fetchFirstPage()
    }

    fun retry() = fetchFirstPage()

    private fun fetchFirstPage() {
        val first = tag?.let { gauchaRemoteSource.fetchLatestNewsByTag(it, 1) }
            ?: gauchaRemoteSource.fetchLatestNews(sections, PREFERENCE, filter, dateFrom.orEmpty(), dateTo.orEmpty())
        // A new query replaces the one still on its way, so the last query's page is the one shown.
        nextPageRequest.set(null)
        firstPageRequest.set(first
            .map { firstPage(it) }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe {
                if (it is ViewState.Success) {
                    nextPageRequest.set(null)
                    content = it.data
                    page = 1
                    pageSize = it.data.rows.count { row -> row is ArticleUiModel }
                }
                latestNewsState.postValue(it)
            })
    }

    /**
     * Puts the next page in place of the load-more row; the page ends in a load-more row of its
     * own. A page without articles ends the list, and an error keeps the row for another try.
     */
    fun loadMore() {
        val current = content ?: return
        val loadMoreIndex = current.rows.indexOfLast { it is AreaLoadMoreUiModel }
        if (loadMoreIndex == -1 || isLoadingMore) return
        val next = page + 1
        isLoadingMore = true
        val nextPage: Observable<LatestNews> = tag?.let { gauchaRemoteSource.fetchLatestNewsByTag(it, next) }
            ?: gauchaRemoteSource.fetchLatestNews(sections, next, pageSize, filter, dateFrom.orEmpty(), dateTo.orEmpty(), current.schema)
        nextPageRequest.set(nextPage
            // A page is appended from its first article on: its header and titles are the first
            // page's.
            .map { mapItems(it.items, next, null).dropWhile { row -> row !is ArticleUiModel } }
            .observeOn(uiScheduler)
            .doFinally { isLoadingMore = false }
            .subscribe({ pageRows ->
                page = next
                val rows = if (pageRows.any { it is ArticleUiModel }) pageRows else emptyList()
                val updated = current.copy(rows = current.rows.take(loadMoreIndex) + rows + current.rows.drop(loadMoreIndex + 1))
                content = updated
                latestNewsState.postValue(ViewState.Success(updated))
            }, {}))
    }

    private fun firstPage(news: LatestNews): LatestNewsContent {
        // A section's list opens with its filter; every list with its ad.
        val top = listOfNotNull(FilterUiModel(filter).takeIf { tag == null }, AdvertisingLatestNewsUiModel(null))
        return LatestNewsContent(
            news.classification,
            ToolbarDataMapper.map(news.classification),
            news.canonical,
            news.seoTitle,
            news.schema,
            top + mapItems(news.items, 1, news.classification)
        )
    }

    private fun mapItems(items: List<CoverItem>, page: Int, classification: Classification?) =
        CoverItemMapper.mapListOfItems(
            items, false, null, null, null, IsNativeVerifierWrapper.getInstance(),
            tag ?: sections, classification, page, CoverType.DEFAULT_COVER
        )

    private companion object {
        // The lists are the same for every team preference.
        const val PREFERENCE = ""
    }
}
