/*
 * Opens the main cover fed by ContentServer and checks it block by block. Each row must be bound
 * by a dedicated adapter delegate and show the expected visible texts. Clicks must start the right
 * screen, toggle state, swap rows or record an analytics event. Rows are read as CoverAdapter
 * items and as views bound by scrolling. The error case wraps GauchaRemoteSource in Koin, so its
 * first cover fetch fails and later ones reach the real source.
 */
package com.quamevan.jornais.feature.main

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.feature.articles.common.AdvertisingUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeparatorUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleRS2UiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleScheduleUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.AudioUiModel
import com.quamevan.jornais.feature.articles.common.BreakNewsUiModel
import com.quamevan.jornais.feature.articles.common.CardImagesUiModel
import com.quamevan.jornais.feature.articles.common.CollapsableAreaUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.EmbedCoverUiModel
import com.quamevan.jornais.feature.articles.common.GameContentUiModel
import com.quamevan.jornais.feature.articles.common.GauchaScheduleUiModel
import com.quamevan.jornais.feature.articles.common.HeroUiModel
import com.quamevan.jornais.feature.articles.common.NewsPaperUiModel
import com.quamevan.jornais.feature.articles.common.OffersItemUiModel
import com.quamevan.jornais.feature.articles.common.RivalGameGraphUiModel
import com.quamevan.jornais.feature.articles.common.ScheduleAreaUiModel
import com.quamevan.jornais.feature.articles.common.StorylyContentUiModel
import com.quamevan.jornais.feature.articles.common.TaboolaUiModel
import com.quamevan.jornais.feature.articles.common.WeatherUiModel
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.feature.livegame.GameAreaActivity
import com.quamevan.jornais.feature.webview.WebViewActivity
import com.quamevan.jornais.recordAnalytics
import com.quamevan.jornais.util.CollapseState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import io.reactivex.Observable
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.exception.NetworkException
import com.quamevan.jornais.feature.articles.common.ErrorUiModel
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import kotlin.reflect.KClass

/**
 * The cover's blocks from the content stand-in: each row is drawn by its own delegate and shows
 * its data, and the blocks' clicks do what their listener says.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CoverBlocksTest {

    private lateinit var activity: MainActivity
    private lateinit var recycler: RecyclerView

    /**
     * A getter, so each access sees the current list, including rows replaced after a click.
     */
    private val rows get() = (recycler.adapter as CoverAdapter).items!!

    /**
     * An optional intent selects which cover MainActivity shows. The method returns once the
     * adapter has items.
     */
    private fun launch(intent: Intent? = null) {
        // Discarded value: it only forces ContentServer's initialisation before the activity
        // fetches.
        ContentServer.url
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        recycler = activity.findViewById(R.id.recyclerCover)
        awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }
    }

    /**
     * Scrolls so the row gets bound, waits for its holder, then returns its item view.
     */
    private fun rowView(position: Int): View {
        recycler.scrollToPosition(position)
        awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Index of the first row of that class, or -1 when there is none.
     */
    private fun row(kind: KClass<*>) = rows.indexOfFirst { kind.isInstance(it) }

    /**
     * Skips hidden or empty TextViews, so asserted lists match only what the reader sees.
     */
    private fun View.texts(): List<String> =
        if (this is TextView) listOfNotNull(text.toString().takeIf { isShown && it.isNotEmpty() })
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }.orEmpty()

    /**
     * Searches depth-first for a TextView with exactly that text. A non-ViewGroup leaf throws on
     * the cast, and runCatching turns that into null. first() throws when nothing matches.
     */
    private fun View.withText(text: String): View =
        if (this is TextView && this.text.toString() == text) this
        else (0 until (this as ViewGroup).childCount).asSequence().mapNotNull { runCatching { getChildAt(it).withText(text) }.getOrNull() }.first()

    /**
     * The delegates manager is a private field of AbsDelegationAdapter, so it is read by
     * reflection. The position's view type selects the delegate, whose class is returned.
     */
    @Suppress("UNCHECKED_CAST")
    private fun delegateOf(position: Int) =
        (AbsDelegationAdapter::class.java.getDeclaredField("delegatesManager").apply { isAccessible = true }
            .get(recycler.adapter) as AdapterDelegatesManager<List<Any>>)
            .getDelegateForViewType(recycler.adapter!!.getItemViewType(position))!!::class

    @Test
    fun everyRowOfTheHomeCoverShowsItsOwnBlock() {
        launch()

        // kinds the first commit has no block for (the ads come with the ads issue)
        val noBlock = setOf(EmbedCoverUiModel::class, TaboolaUiModel::class, ScheduleAreaUiModel::class, RivalGameGraphUiModel::class, AdvertisingUiModel::class)
        // The message names the position and the row, so a failure shows which block fell through.
        rows.forEachIndexed { position, row ->
            if (row::class !in noBlock) assertNotEquals("$position $row", FallbackDelegate::class, delegateOf(position))
        }

        // The exact list also asserts order and that no other visible text is present.
        assertEquals(listOf("Urgente", "Nível do Guaíba volta a subir e Defesa Civil amplia alerta"), rowView(row(BreakNewsUiModel::class)).texts())
        assertEquals(listOf("Porto Alegre, RS", "18"), rowView(row(WeatherUiModel::class)).texts())
        assertTrue(rowView(row(NewsPaperUiModel::class)).texts().containsAll(listOf("Jornal de hoje", "Ler")))
        val games = rowView(row(GameContentUiModel::class)).findViewById<RecyclerView>(R.id.recycler)
        // The games row holds three matches in its inner list.
        assertEquals(3, games.adapter!!.itemCount)
        assertTrue(games.texts().containsAll(listOf("Grêmio", "Inter")))
        val images = rows.indices.filter { rows[it] is CardImagesUiModel }
        assertTrue(rowView(images[0]).texts().contains("Centro alagado"))
        assertTrue(rowView(images[1]).texts().containsAll(listOf("Fotos", "O dia seguinte")))
        assertEquals(listOf("esportes", "politica"), rowView(row(StorylyContentUiModel::class)).texts())
        assertTrue(rowView(row(OffersItemUiModel::class)).texts().contains("Ingresso em dobro no cinema"))
        assertEquals(listOf("PORTO ALEGRE"), rowView(row(AreaTitleRS2UiModel::class)).texts())
    }

    @Test
    fun theBlocksLinksOpenTheirScreens() {
        // Recording starts before launch, so events from start-up and from every click are
        // captured in order.
        val events = recordAnalytics()
        launch()
        // A lambda, so each call pops the next intent started after the previous one.
        val opened = { shadowOf(activity).nextStartedActivity }

        rowView(row(WeatherUiModel::class)).performClick()
        val weather = opened()
        assertEquals(WebViewActivity::class.java.name, weather.component!!.className)
        // The captured intent is replayed into a WebViewActivity to check the url it actually
        // loads.
        val webView = Robolectric.buildActivity(WebViewActivity::class.java, weather).setup().get().findViewById<WebView>(R.id.webView)
        assertEquals("https://weather.news.example/porto-alegre?gzh-session-tmpl=app-view", shadowOf(webView).lastLoadedUrl)

        // a story's action opens its link
        rowView(row(StorylyContentUiModel::class)).withText("esportes").performClick()
        assertEquals(WebViewActivity::class.java.name, opened().component!!.className)

        // a game card opens its match
        val games = rowView(row(GameContentUiModel::class)).findViewById<RecyclerView>(R.id.recycler)
        // Clicks the first laid-out game card.
        games.getChildAt(0).performClick()
        assertEquals(GameAreaActivity::class.java.name, opened().component!!.className)

        // the newspaper's read button opens the digital newspaper
        rowView(row(NewsPaperUiModel::class)).findViewById<View>(R.id.buttonRead).performClick()
        assertEquals(ContainerActivity::class.java.name, opened().component!!.className)

        // the breaking news opens its article and is reported as read
        rowView(row(BreakNewsUiModel::class)).performClick()
        // The breaking-news click is confirmed through its analytics event.
        assertEquals("onBreakNewsEvent", events.last().first)
    }

    @Test
    fun aCollapsableAreaOpensAndClosesFromItsTitle() {
        launch()
        // The area row directly follows its title. Both are read through lambdas, so each check
        // sees the current model and view.
        val title = rows.indexOfFirst { it is AreaTitleUiModel && it.text == "PARA LER COM CALMA" }
        val area = { rows[title + 1] as CollapsableAreaUiModel }
        val cards = { rowView(title + 1).findViewById<RecyclerView>(R.id.recyclerCollapsableArea) }
        assertEquals(CollapseState.Hidden, area().state)
        assertEquals(View.GONE, cards().visibility)

        // A click on the title toggles the area. The test waits first for the model's state, then
        // for the view's visibility.
        rowView(title).performClick()
        awaitOnMainLooper { area().state == CollapseState.Show }
        awaitOnMainLooper { cards().visibility == View.VISIBLE }
        // The area's articles in the order it holds them.
        assertEquals(listOf("1005", "1003"), area().items.filterIsInstance<ArticleUiModel>().map { it.id })
        assertTrue(cards().texts().contains("O futebol gaúcho depois da enchente"))

        // A second click on the title toggles the area back.
        rowView(title).performClick()
        awaitOnMainLooper { area().state == CollapseState.Hidden }
    }

    @Test
    fun theRegionalAreaShowsTheRegionTheReaderPicks() {
        val events = recordAnalytics()
        launch()
        // The regional area spans its title up to, but not including, the next separator.
        val regional = { rows.subList(row(AreaTitleRS2UiModel::class), rows.size).takeWhile { it !is AreaSeparatorUiModel } }
        assertEquals("Porto Alegre", (regional()[0] as AreaTitleRS2UiModel).text)
        assertEquals(listOf("1004"), regional().filterIsInstance<ArticleUiModel>().map { it.id })

        rowView(row(AreaTitleRS2UiModel::class)).findViewById<View>(R.id.imgButtonChangeRegion).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Porto Alegre", "Serra"), (0 until dialog.listView.count).map { dialog.listView.getItemAtPosition(it).toString() })
        // Position 1 picks the second region listed.
        dialog.listView.performItemClick(null, 1, 1)
        awaitOnMainLooper { (regional()[0] as AreaTitleRS2UiModel).text == "Serra" }

        assertEquals(listOf("1007"), regional().filterIsInstance<ArticleUiModel>().map { it.id })
        // Every row after the title must be a cover item flagged isRS2Card.
        assertTrue(regional().drop(1).all { (it as CoverItemUiModel).isRS2Card })
        // Each recorded event is a pair of name and argument list.
        assertEquals("onRS2RegionSelected" to listOf<Any?>("Serra"), events.last())
    }

    @Test
    fun aCoverThatCannotBeFetchedOffersToFetchItAgain() {
        ContentServer.url
        // The original source is resolved before the override, so the wrapper can delegate to it.
        val server = GlobalContext.get().koin.get<GauchaRemoteSource>()
        // failures-- > 0 compares before decrementing. With 1, only the first fetch errors and
        // every later one goes to the real source.
        var failures = 1
        loadKoinModules(module(override = true) {
            single<GauchaRemoteSource> {
                // Kotlin's by delegation forwards every member except fetchCover to the original
                // source.
                object : GauchaRemoteSource by server {
                    override fun fetchCover(preference: String, profile: String): Observable<List<CoverItem>> =
                        if (failures-- > 0) Observable.error(NetworkException.ConnectionException) else server.fetchCover(preference, profile)
                }
            }
        })
        launch()
        // A failed fetch leaves only the single ErrorUiModel row.
        assertEquals(listOf<Any>(ErrorUiModel), rows)

        rowView(0).findViewById<View>(R.id.btnTryAgain).performClick()
        // The retry triggers another fetch, which now succeeds. More than one row means the cover
        // replaced the error.
        awaitOnMainLooper { rows.size > 1 }
        assertTrue(rows[0] is HeaderUiModel)
    }

    @Test
    fun theRadioCoverShowsTheDaysScheduleAndChangesDay() {
        // GAUCHA_COVER makes MainActivity show the radio cover instead of the home one.
        launch(MainActivity.launchIntent(RuntimeEnvironment.getApplication(), CoverType.GAUCHA_COVER))
        // The week is fetched directly, to work out which day should follow the one shown.
        val week = GlobalContext.get().koin.get<GauchaRemoteSource>().fetchGauchaSchedule().blockingFirst()
        // The schedule title must carry a day; !! fails the test otherwise.
        val day = { (rows[row(AreaTitleScheduleUiModel::class)] as AreaTitleScheduleUiModel).day!! }
        val shown = { rowView(row(GauchaScheduleUiModel::class)).texts() }
        val first = day()
        assertEquals(listOf("PROGRAMAÇÃO ${first.acronym}"), rowView(row(AreaTitleScheduleUiModel::class)).texts())
        assertTrue(shown().containsAll(first.programs.map { it.name }))
        // the program on air, if any at this hour, has the on-air button
        assertEquals(first.programs.count { it.isOnAir }, shown().count { it == "No ar" })

        rowView(row(AreaTitleScheduleUiModel::class)).findViewById<View>(R.id.imgButtonChangeDate).performClick()
        // The next day is index + 1 modulo the week size, so from the last day it wraps around.
        // With 7 days, index 6 goes to 0.
        val next = week[(week.indexOfFirst { it.acronym == first.acronym } + 1) % week.size]
        awaitOnMainLooper { day().acronym == next.acronym }
        assertTrue(shown().containsAll(next.programs.map { it.name }))

        // the radio cover's other blocks: its banner and the audio card
        assertTrue(rows.any { it is HeroUiModel } && rows.any { it is AudioUiModel })
    }
}
