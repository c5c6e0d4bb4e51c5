/*
 * Drives MainActivity under Robolectric on a fixed 411x891 dp screen and checks the home cover
 * list it builds from the content server. Each test first calls launch, which builds the activity,
 * stores its cover RecyclerView and waits until the adapter has rows. The rows getter then reads
 * the CoverAdapter's current items, so it sees later appends and removals. rowView scrolls a
 * position into view and waits for its holder, and texts flattens the text of every TextView under
 * a view. The collapse test swaps GauchaRemoteSource in Koin, and it must do so before launch.
 */
package com.quamevan.jornais.feature.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.data.remote.graphl.GameAreaRemoteSource
import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.data.remote.graphl.TeamScheduleRemoteSource
import com.quamevan.jornais.domain.entity.AreaEnd
import com.quamevan.jornais.domain.entity.AreaSeeMore
import com.quamevan.jornais.domain.entity.AreaTitle
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.domain.entity.TitleTemplate
import com.quamevan.jornais.domain.interactor.GetConfigUseCase
import com.quamevan.jornais.domain.interactor.ManOfTheMatchPlayerUseCase
import com.quamevan.jornais.feature.articles.common.AreaContainerUiModel
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeparatorUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.ArticleColumnUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.BreakNewsUiModel
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.feature.articles.common.HotNewsUiModel
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.util.CollapseState
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainActivityTest {

    /**
     * Set by launch. Every other helper reads it, so launch must run first in each test.
     */
    private lateinit var recycler: RecyclerView

    /**
     * A getter rather than a stored list, so each read sees the adapter's items after load-more,
     * bookmark or collapse updates. The !! fails the test if the adapter has no items yet.
     */
    private val rows get() = (recycler.adapter as CoverAdapter).items!!

    private fun launch() {
        // Read only for its side effect before the activity is built; the value is discarded.
        ContentServer.url
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        recycler = activity.findViewById(R.id.recyclerCover)
        // Blocks until the first cover page is bound, so the indexed reads of rows in each test
        // find data.
        awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }
    }

    private fun rowView(position: Int): View {
        recycler.scrollToPosition(position)
        // Scrolling only requests a layout, and the holder exists once the main looper has run it,
        // so the wait must come before the !! below.
        awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Depth-first walk: a TextView yields its own text, a ViewGroup yields its children's texts in
     * order, and any other view yields an empty list.
     */
    private fun View.texts(): List<String> =
        if (this is TextView) listOf(text.toString())
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }.orEmpty()

    @Test
    fun theLauncherShowsTheHomeCoverOfTheContentServer() {
        launch()

        assertEquals(HeaderTemplate.MAIN_COVER, (rows[0] as HeaderUiModel).template)
        assertEquals("Nível do Guaíba volta a subir e Defesa Civil amplia alerta", (rows[1] as BreakNewsUiModel).text)
        assertEquals("DESTAQUES", (rows[2] as AreaTitleUiModel).text)
        assertEquals("Grêmio vence o Gre-Nal na Arena e fica com o título", (rows[3] as ArticleUiModel).headline)
        // Only the presence of each kind is checked, not its position or count.
        val kinds = rows.map { it::class }
        listOf(AreaContainerUiModel::class, AreaSeeMoreUiModel::class, HotNewsUiModel::class, ArticleColumnUiModel::class, AreaLoadMoreUiModel::class)
            .forEach { assertTrue("$it", it in kinds) }
        // a card of every template the server names (RANKING comes from no server template)
        assertEquals(ArticleTemplate.values().toSet() - ArticleTemplate.RANKING, rows.filterIsInstance<ArticleUiModel>().map { it.template }.toSet())
        // Every TitleTemplate value must appear on at least one area title.
        assertEquals(TitleTemplate.values().toSet(), rows.filterIsInstance<AreaTitleUiModel>().map { it.templateType }.toSet())

        // Only attached children are read, so this checks what was actually laid out on the 891 dp
        // tall screen, not just the adapter data.
        val onScreen = (0 until recycler.childCount).flatMap { recycler.getChildAt(it).texts() }
        assertTrue(onScreen.toString(), "DESTAQUES" in onScreen)
        assertTrue(onScreen.toString(), "Grêmio vence o Gre-Nal na Arena e fica com o título" in onScreen)

        // the start registered the other data sources and the use cases too
        GlobalContext.get().koin.run {
            // Each get throws if its definition is missing, so these lookups are themselves the
            // assertions.
            get<GameAreaRemoteSource>(); get<TeamScheduleRemoteSource>(); get<GetConfigUseCase>(); get<ManOfTheMatchPlayerUseCase>()
        }
    }

    @Test
    fun loadMoreAppendsTheNextPagesOfTheLatestNews() {
        launch()
        // The latest-news block is the run of trailing articles after the last TIMED_SQUARE card;
        // on the first page that gives 1005, 1006, 1004.
        val latest = { rows.filterIsInstance<ArticleUiModel>().takeLastWhile { it.template != ArticleTemplate.TIMED_SQUARE }.map { it.id } }
        assertEquals(listOf("1005", "1006", "1004"), latest())

        // indexOfLast returns -1 once the load-more row is gone, and the final wait relies on
        // that.
        val loadMore = { rows.indexOfLast { it is AreaLoadMoreUiModel } }
        // Each click appends one page: the first takes the block from 3 to 6 ids, the second from
        // 6 to 8.
        rowView(loadMore()).performClick()
        awaitOnMainLooper { latest().size == 6 }
        assertEquals(listOf("1005", "1006", "1004", "1001", "1002", "1003"), latest())

        rowView(loadMore()).performClick()
        awaitOnMainLooper { latest().size == 8 }
        assertEquals(listOf("1007", "1008"), latest().drop(6))
        // After the second page the load-more row is still there, followed by a separator row.
        assertTrue(rows[loadMore() + 1] is AreaSeparatorUiModel)

        // the page after the last one is empty: the list ends and its load-more row goes
        rowView(loadMore()).performClick()
        // The third page is empty, so the row is removed and the block stays at 8 ids.
        awaitOnMainLooper { loadMore() == -1 }
        assertEquals(8, latest().size)
    }

    @Test
    fun theBookmarkSavesAndDeletesTheArticle() {
        launch()
        // The same model instance is kept, and its isLocalSaved flag is read after each click.
        val article = rows[3] as ArticleUiModel

        rowView(3).findViewById<View>(R.id.btnBookmark).performClick()
        // The condition is already true, so this call only gives queued main-looper work from the
        // click a chance to run before the flag is read.
        awaitOnMainLooper { true }
        assertTrue(article.isLocalSaved)
        rowView(3).findViewById<View>(R.id.btnBookmark).performClick()
        awaitOnMainLooper { true }
        assertFalse(article.isLocalSaved)

        // a card of a two-column area flips once, by its own save callback
        val inner = (rowView(5) as RecyclerView)
        val innerArticle = (rows[5] as AreaContainerUiModel).items.filterIsInstance<ArticleUiModel>().first()
        inner.findViewHolderForAdapterPosition((rows[5] as AreaContainerUiModel).items.indexOf(innerArticle))!!
            .itemView.findViewById<View>(R.id.btnBookmark).performClick()
        awaitOnMainLooper { true }
        assertTrue(innerArticle.isLocalSaved)
    }

    @Test
    fun aCollapsableAreaIsHiddenAndShownFromItsTitle() {
        ContentServer.url
        // The registered source is fetched first so the override below can delegate every other
        // call to it.
        val server = GlobalContext.get().koin.get<GauchaRemoteSource>()
        // A one-area cover: a collapsable rival title, its see-more row and the area end marker.
        val area = listOf(
            AreaTitle("#8F0E1D", null, null, null, null, ArticleType.NORMAL, "Para o colorado", isCollapsable = true, isRival = true,
                template = "latest", templateType = TitleTemplate.DEFAULT),
            AreaSeeMore("#8F0E1D", null, "Ver mais", ArticleType.NORMAL, "https://news.example/esportes/inter/", isCollapsable = true),
            AreaEnd
        )
        // override = true replaces the existing GauchaRemoteSource binding. It must load before
        // launch so the activity resolves the replacement.
        loadKoinModules(module(override = true) {
            single<GauchaRemoteSource> {
                object : GauchaRemoteSource by server {
                    /**
                     * Only fetchCover is replaced; every other method goes to the registered
                     * server through Kotlin delegation.
                     */
                    override fun fetchCover(preference: String, profile: String) = Observable.just(area)
                }
            }
        })
        launch()
        // (the breaking news opens the cover)
        val state = { (rows[2] as AreaTitleUiModel).state }
        val seeMoreShown = { rowView(3).findViewById<View>(R.id.baseLayout).visibility == View.VISIBLE }
        // A collapsable area starts Hidden, and its see-more layout is not visible.
        assertEquals(CollapseState.Hidden, state())
        assertFalse(seeMoreShown())

        // Clicking the title switches both the title and its see-more row to Show, and a second
        // click hides them again.
        rowView(2).performClick()
        awaitOnMainLooper { state() == CollapseState.Show }
        assertEquals(CollapseState.Show, (rows[3] as AreaSeeMoreUiModel).state)
        assertTrue(seeMoreShown())

        rowView(2).performClick()
        awaitOnMainLooper { state() == CollapseState.Hidden }
        assertFalse(seeMoreShown())
    }
}
