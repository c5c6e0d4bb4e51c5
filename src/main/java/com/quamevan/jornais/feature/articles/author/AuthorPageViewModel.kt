/*
 * Loads an author's page by zipping the profile with page 1 of the author's articles. Both go
 * through one AuthorPageContentMapper, and the result is posted as a ViewState. Later pages
 * replace the trailing load-more row with that page's articles and a new load-more row. authorId,
 * page and rows record where the list stands between calls.
 */
package com.quamevan.jornais.feature.articles.author

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.domain.entity.AreaLoadMore
import com.quamevan.jornais.domain.entity.AreaTitle
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.TitleTemplate
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.AuthorProfile
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.util.extensions.toImmutable

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.rxkotlin.plusAssign

/**
 * An author's page: the profile and the first page of the author's articles, then the next pages
 * appended in place of the load-more row.
 */
class AuthorPageViewModel(
    private val gauchaRemoteSource: GauchaRemoteSource,
    private val uiScheduler: Scheduler
) : RxViewModel() {

    private val authorPageState = MutableLiveData<ViewState<List<CoverItemUiModel>>>()

    val authorPage: LiveData<ViewState<List<CoverItemUiModel>>>
        get() = authorPageState.toImmutable()

    // Keeps the author's name between pages for the articles and the title.
    private val mapper = AuthorPageContentMapper()
    private var authorId = ""
    /**
     * The last page whose rows are held in rows.
     */
    private var page = 1
    private var rows = listOf<CoverItemUiModel>()
    /**
     * Blocks a second tap from starting a parallel request. doFinally clears it after success and
     * after error.
     */
    private var isLoadingMore = false

    val authorName get() = mapper.authorName

    fun fetchAuthor(authorId: String) {
        this.authorId = authorId
        // zip emits only once both requests have answered, pairing the profile with page 1.
        disposables += Observable.zip(
            gauchaRemoteSource.fetchAuthor(authorId),
            gauchaRemoteSource.fetchArticlesByAuthor(authorId, 1)
        ) { author, articles -> mapper.map(listOf(AuthorProfile(author), listOf(LATEST_TITLE) + withLoadMore(articles)), 1) }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe {
                // Only a Success resets page and rows. Other states leave the previous rows for
                // loadMore to extend.
                if (it is ViewState.Success) {
                    page = 1
                    rows = it.data
                }
                authorPageState.postValue(it)
            }
    }

    /**
     * A page without articles ends the list; an error keeps the row for another try.
     */
    fun loadMore() {
        // -1 means the last page came back empty, which removed the row and ended the list.
        val loadMoreIndex = rows.indexOfLast { it is AreaLoadMoreUiModel }
        if (loadMoreIndex == -1 || isLoadingMore) return
        val next = page + 1
        isLoadingMore = true
        disposables += gauchaRemoteSource.fetchArticlesByAuthor(authorId, next)
            .map { mapper.map(listOf(withLoadMore(it)), next) }
            .observeOn(uiScheduler)
            .doFinally { isLoadingMore = false }
            .subscribe({ pageRows ->
                page = next
                // Example: 12 rows with the load-more row at index 11, and page 2 bringing 10
                // articles. The result is the first 11 rows plus 10 articles plus a new load-more
                // row, 22 in all. Rows the mapper adds other than articles and load-more are
                // dropped.
                rows = rows.take(loadMoreIndex) + pageRows.filter { it is ArticleUiModel || it is AreaLoadMoreUiModel }
                authorPageState.postValue(ViewState.Success(rows))
            }, {})
    }

    /**
     * An empty page gets no load-more row, so the list stops there.
     */
    private fun withLoadMore(articles: List<CoverItem>) =
        if (articles.isEmpty()) articles else articles + AreaLoadMore(COLOR)

    private companion object {
        const val COLOR = "#7E7869"

        // The mapper titles it "ÚLTIMAS POR <AUTHOR>".
        val LATEST_TITLE = AreaTitle(COLOR, null, null, null, null, ArticleType.NORMAL, "", isCollapsable = false,
            template = "latest", templateType = TitleTemplate.DEFAULT)
    }
}
