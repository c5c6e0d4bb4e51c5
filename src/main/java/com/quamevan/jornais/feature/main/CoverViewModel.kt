package com.quamevan.jornais.feature.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.interactor.DeleteSavedArticleUseCase
import com.quamevan.jornais.domain.interactor.GetSavedArticlesUseCase
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.domain.interactor.SaveArticleUseCase
import com.quamevan.jornais.domain.interactor.SavedArticlesOrderBy
import com.quamevan.jornais.feature.articles.common.AreaContainerUiModel
import com.quamevan.jornais.feature.articles.common.AreaFillSliderUiModel
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreColumnistUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeparatorUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleColumnistUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.CarouselUiModel
import com.quamevan.jornais.feature.articles.common.CollapsableAreaUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemMapper
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.IsNativeVerifierWrapper
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.feature.saveditems.model.savedId
import com.quamevan.jornais.feature.saveditems.model.toLocalArticle
import com.quamevan.jornais.util.CollapseState
import com.quamevan.jornais.util.extensions.toImmutable
import com.quamevan.jornais.util.newgzh.Product

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign

/**
 * The home cover: its rows, the next pages of its latest news and the collapsed areas. Every
 * change is posted as the whole list of rows. Its articles show whether the reader saved them, and
 * their bookmark saves them on the device or deletes them.
 */
class CoverViewModel(
    private val gauchaRemoteSource: GauchaRemoteSource,
    private val uiScheduler: Scheduler,
    private val getTeamSelectedUseCase: GetTeamSelectedUseCase,
    private val getSavedArticlesUseCase: GetSavedArticlesUseCase,
    private val saveArticleUseCase: SaveArticleUseCase,
    private val deleteSavedArticleUseCase: DeleteSavedArticleUseCase
) : RxViewModel() {

    private val coverState = MutableLiveData<ViewState<List<CoverItemUiModel>>>()

    val cover: LiveData<ViewState<List<CoverItemUiModel>>>
        get() = coverState.toImmutable()

    private var items = listOf<CoverItemUiModel>()

    // The latest-news page last shown, and how many articles a page holds: as many as the cover
    // shows on the first one.
    private var latestNewsPage = 1
    private var latestNewsPageSize = 0
    private var isLoadingMore = false

    /**
     * The cover of coverType: the home cover (MAIN_COVER), the radio's (GAUCHA_COVER) or the
     * specials' (any other).
     */
    fun fetchCover(coverType: CoverType = CoverType.MAIN_COVER) {
        val cover = when (coverType) {
            CoverType.MAIN_COVER -> gauchaRemoteSource.fetchCover(PREFERENCE, PROFILE)
            CoverType.GAUCHA_COVER -> gauchaRemoteSource.fetchGauchaCover(PREFERENCE, PROFILE)
            else -> gauchaRemoteSource.fetchCoverSpecials(PROFILE)
        }
        disposables += cover
            .map { mapItems(it, 1, coverType) }
            .flatMapSingle { markSaved(it) }
            .compose(StateMachine())
            .observeOn(uiScheduler)
            .subscribe {
                if (it is ViewState.Success) {
                    items = it.data
                    latestNewsPage = 1
                    latestNewsPageSize = 0
                }
                coverState.postValue(it)
            }
    }

    /**
     * Puts the next page of the latest news in place of the load-more row; the page ends in a
     * load-more row of its own. A page without articles ends the list, and an error keeps the row
     * for another try.
     */
    fun loadMore() {
        val loadMoreIndex = items.indexOfLast { it is AreaLoadMoreUiModel }
        if (loadMoreIndex == -1 || isLoadingMore) return
        if (latestNewsPageSize == 0) {
            latestNewsPageSize = items.subList(0, loadMoreIndex)
                .takeLastWhile { it !is AreaSeparatorUiModel }
                .count { it is ArticleUiModel }
        }
        val page = latestNewsPage + 1
        isLoadingMore = true
        // No schema is sent, so the server gives the cards its default template.
        disposables += gauchaRemoteSource.fetchLatestNews(Product.ZERO_HORA.title, page, latestNewsPageSize, "", "", "", emptyMap())
            // A cover type without a header on the pages after the first.
            .map { mapItems(it.items, page, CoverType.DEFAULT_COVER) }
            .flatMapSingle { markSaved(it) }
            .observeOn(uiScheduler)
            .doFinally { isLoadingMore = false }
            .subscribe({ pageItems ->
                latestNewsPage = page
                val next = if (pageItems.any { it is ArticleUiModel }) pageItems else emptyList()
                items = items.take(loadMoreIndex) + next + items.drop(loadMoreIndex + 1)
                coverState.postValue(ViewState.Success(items))
            }, {})
    }

    /**
     * Shows or hides the area whose title is at position: the title and the rows of the area that
     * follow it, up to the area's end, take the new state. Titles that do not collapse are left as
     * they are.
     */
    fun toggleCollapse(position: Int) {
        val state = when (val title = items.getOrNull(position)) {
            is AreaTitleUiModel -> title.state.takeIf { title.isCollapsable }
            is AreaTitleColumnistUiModel -> title.state.takeIf { title.isCollapsable }
            else -> null
        } ?: return
        val newState = if (state == CollapseState.Show) CollapseState.Hidden else CollapseState.Show
        val end = (position + 1 until items.size).firstOrNull { items[it] is AreaSeparatorUiModel } ?: items.size
        items = items.mapIndexed { index, item -> if (index in position until end) item.withState(newState) else item }
        coverState.postValue(ViewState.Success(items))
    }

    fun saveArticle(article: ArticleUiModel) {
        disposables += saveArticleUseCase.execute(article.toLocalArticle())
            .subscribe({}, Throwable::printStackTrace)
    }

    fun deleteArticle(article: ArticleUiModel) {
        disposables += deleteSavedArticleUseCase.execute(article.savedId)
            .subscribe({}, Throwable::printStackTrace)
    }

    /**
     * Sets isLocalSaved on every article of the rows, those inside areas and carousels too, from
     * the articles saved on the device.
     */
    private fun markSaved(items: List<CoverItemUiModel>): Single<List<CoverItemUiModel>> =
        getSavedArticlesUseCase.execute(SavedArticlesOrderBy.LATEST_SAVE).map { saved ->
            val ids = saved.mapTo(HashSet()) { it.id }
            items.articles().forEach { it.isLocalSaved = it.savedId in ids }
            items
        }

    private fun List<CoverItemUiModel>.articles(): List<ArticleUiModel> = flatMap {
        when (it) {
            is ArticleUiModel -> listOf(it)
            is CarouselUiModel -> it.articles
            is AreaContainerUiModel -> it.items.articles()
            is CollapsableAreaUiModel -> it.items.articles()
            is AreaFillSliderUiModel -> it.items.articles()
            else -> emptyList()
        }
    }

    private fun mapItems(items: List<CoverItem>, page: Int, coverType: CoverType) =
        getTeamSelectedUseCase.execute().let { team ->
            CoverItemMapper.mapListOfItems(
                items, team.rivalNotice, team.teamSelectedType, null, null, IsNativeVerifierWrapper.getInstance(), SECTION, null, page, coverType
            )
        }

    private fun CoverItemUiModel.withState(state: CollapseState): CoverItemUiModel =
        when (this) {
            is AreaTitleUiModel -> copy(state = state)
            is AreaTitleColumnistUiModel -> copy(state = state)
            is AreaSeeMoreUiModel -> copy(state = state)
            is AreaSeeMoreColumnistUiModel -> copy(state = state)
            is CarouselUiModel -> copy(state = state)
            is CollapsableAreaUiModel -> copy(state = state)
            else -> this
        }.also { it.isRS2Card = isRS2Card }

    private companion object {
        // The main cover is the same for every team preference.
        const val PREFERENCE = ""
        // The product whose menu comes with the cover.
        const val PROFILE = "gzh"
        // The section the cover's ads are placed in.
        const val SECTION = "capa"
    }
}
