package com.quamevan.jornais.feature.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.domain.entity.AreaTitle
import com.quamevan.jornais.domain.entity.AreaTitleRS2
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.GauchaProgram
import com.quamevan.jornais.domain.entity.GauchaScheduleDay
import com.quamevan.jornais.domain.entity.RS2DynamicRegionArea
import com.quamevan.jornais.domain.entity.RS2Region
import com.quamevan.jornais.domain.entity.StorylySegment
import com.quamevan.jornais.domain.interactor.GetLoggedUserUseCase
import com.quamevan.jornais.domain.interactor.GetSavedArticlesUseCase
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.domain.interactor.SavedArticlesOrderBy
import com.quamevan.jornais.feature.articles.common.AreaContainerUiModel
import com.quamevan.jornais.feature.articles.common.AreaFillSliderUiModel
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreColumnistUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeparatorUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleColumnistUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleRS2UiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleScheduleUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.CarouselUiModel
import com.quamevan.jornais.feature.articles.common.CollapsableAreaUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemMapper
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.GauchaScheduleUiModel
import com.quamevan.jornais.feature.articles.common.IsNativeVerifierWrapper
import com.quamevan.jornais.feature.common.StateMachine
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.base.RxViewModel
import com.quamevan.jornais.feature.saveditems.SavedArticleBookmark
import com.quamevan.jornais.feature.saveditems.model.savedId
import com.quamevan.jornais.util.CollapseState
import com.quamevan.jornais.util.extensions.toImmutable
import com.quamevan.jornais.util.newgzh.Product

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign

import java.util.Calendar

/**
 * The home cover: its rows, the next pages of its latest news and the collapsed areas. Every
 * change is posted as the whole list of rows. Its articles show whether the reader saved them, and
 * their bookmark saves them on the device or deletes them. The home cover opens with the breaking
 * news, if any; the radio's cover shows the day's schedule; a regional area shows the region chosen
 * in it (at first its first one).
 */
class CoverViewModel(
    private val gauchaRemoteSource: GauchaRemoteSource,
    private val uiScheduler: Scheduler,
    private val getTeamSelectedUseCase: GetTeamSelectedUseCase,
    private val getSavedArticlesUseCase: GetSavedArticlesUseCase,
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val savedArticleBookmark: SavedArticleBookmark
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

    // The regional area of the cover and the region shown of it.
    private var regionArea: RS2DynamicRegionArea? = null
    private var region: RS2Region? = null

    // The radio's week and the day shown of it.
    private var scheduleWeek = listOf<GauchaScheduleDay>()
    private var scheduleDay = 0

    /**
     * The radio's program on air now, if the week has one.
     */
    val programOnAir: GauchaProgram?
        get() = scheduleWeek.flatMap { it.programs }.firstOrNull { it.isOnAir }

    /**
     * The regions the reader can choose in the cover's regional area.
     */
    val regions: List<RS2Region>
        get() = regionArea?.childrens.orEmpty()

    /**
     * The cover of coverType: the home cover (MAIN_COVER), the radio's (GAUCHA_COVER) or the
     * specials' (any other).
     */
    fun fetchCover(coverType: CoverType = CoverType.MAIN_COVER) {
        val cover = when (coverType) {
            CoverType.MAIN_COVER -> gauchaRemoteSource.fetchCover(PREFERENCE, PROFILE).withBreakNews()
            CoverType.GAUCHA_COVER -> gauchaRemoteSource.fetchGauchaCover(PREFERENCE, PROFILE).withSchedule()
            else -> gauchaRemoteSource.fetchCoverSpecials(PROFILE)
        }
        disposables += cover
            .map { mapItems(it.withRegion(), 1, coverType).withScheduleDay() }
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
        val loadMore = items[loadMoreIndex]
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
                val index = items.indexOfFirst { it === loadMore }
                if (index == -1) return@subscribe
                latestNewsPage = page
                val next = if (pageItems.any { it is ArticleUiModel }) pageItems else emptyList()
                items = items.take(index) + next + items.drop(index + 1)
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

    /**
     * Shows the region of the regional area: its title, then the rows of the area that follow it,
     * up to the area's end, are those of the region.
     */
    fun selectRegion(selected: RS2Region) {
        val area = regionArea ?: return
        val title = items.indexOfFirst { it is AreaTitleRS2UiModel }
        if (title == -1) return
        region = selected
        val end = (title + 1 until items.size).firstOrNull { items[it] is AreaSeparatorUiModel } ?: items.size
        val regionItems = mapItems(regionItems(area, selected), 1, CoverType.DEFAULT_COVER)
        items = items.take(title) + regionItems + items.drop(end)
        coverState.postValue(ViewState.Success(items))
    }

    /**
     * Shows the next day of the radio's week (after the last, the first) in the schedule.
     */
    fun showNextScheduleDay() {
        if (scheduleWeek.isEmpty()) return
        scheduleDay = (scheduleDay + 1) % scheduleWeek.size
        items = items.withScheduleDay()
        coverState.postValue(ViewState.Success(items))
    }

    fun saveArticle(article: ArticleUiModel) = savedArticleBookmark.save(article)

    fun deleteArticle(article: ArticleUiModel) = savedArticleBookmark.delete(article)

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
                items, team.rivalNotice, team.teamSelectedType, null, storylySegment(), IsNativeVerifierWrapper.getInstance(), SECTION, null, page, coverType
            )
        }

    // The stories are chosen for the reader, by id when signed in.
    private fun storylySegment() = StorylySegment().apply { uid = getLoggedUserUseCase.execute()?.uid }

    // The breaking news, when there is one, opens the cover; the cover shows without it when it
    // cannot be fetched.
    private fun Observable<List<CoverItem>>.withBreakNews(): Observable<List<CoverItem>> =
        flatMap { cover ->
            gauchaRemoteSource.fetchBreakNews()
                .map<List<CoverItem>> { listOf(it) + cover }
                .onErrorReturnItem(cover)
                .defaultIfEmpty(cover)
        }

    // The radio's week (from Sunday) comes with its cover; the schedule shows today: the day with
    // the program on air, or else the day of the week it is here. The cover shows an empty
    // schedule when the week cannot be fetched.
    private fun Observable<List<CoverItem>>.withSchedule(): Observable<List<CoverItem>> =
        flatMap { cover ->
            gauchaRemoteSource.fetchGauchaSchedule()
                .onErrorReturnItem(emptyList())
                .map { week ->
                    scheduleWeek = week
                    val onAir = week.indexOfFirst { day -> day.programs.any { it.isOnAir } }
                    val today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
                    scheduleDay = if (onAir != -1) onAir else today.coerceAtMost(week.size - 1).coerceAtLeast(0)
                    cover
                }
        }

    // The schedule rows show the day chosen: its title above the programs.
    private fun List<CoverItemUiModel>.withScheduleDay(): List<CoverItemUiModel> {
        val day = scheduleWeek.getOrNull(scheduleDay) ?: return this
        return filter { it !is AreaTitleScheduleUiModel }.flatMap {
            if (it is GauchaScheduleUiModel) listOf(AreaTitleScheduleUiModel(day), GauchaScheduleUiModel(day)) else listOf(it)
        }
    }

    // The regional area is replaced by the title of the region shown and that region's rows.
    private fun List<CoverItem>.withRegion(): List<CoverItem> {
        val area = filterIsInstance<RS2DynamicRegionArea>().firstOrNull() ?: return this
        regionArea = area
        val shown = region?.takeIf { it in area.childrens } ?: area.childrens.firstOrNull()
        region = shown
        return flatMap { item ->
            when {
                item !is RS2DynamicRegionArea -> listOf(item)
                item === area && shown != null -> regionItems(area, shown)
                else -> emptyList()
            }
        }
    }

    // The region's own title is left out: the regional title names the region.
    private fun regionItems(area: RS2DynamicRegionArea, shown: RS2Region): List<CoverItem> =
        listOf(AreaTitleRS2(area.colors[shown.id] ?: DEFAULT_REGION_COLOR, shown.name)) +
            area.regions[shown.id].orEmpty().filterNotNull().filter { it !is AreaTitle }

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
        // The color of a region the area gives none.
        const val DEFAULT_REGION_COLOR = "#7E7869"
    }
}
