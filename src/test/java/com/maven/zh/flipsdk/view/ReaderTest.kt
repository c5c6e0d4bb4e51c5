/*
 * Opens the reader on editions served by FlipServer and walks its screens. It covers a link opened
 * through MainActivity, the page list, text mode with next-article paging, the favourite toggle,
 * the error screen, and search refused during a download. The private screen() reads the current
 * screen through the primary navigation fragment of the top fragment's child manager, as
 * Reader.kt's screen does, but with !! so that a missing screen fails at once. awaitPage waits
 * until the page label is filled, which marks the edition as loaded.
 */
package com.maven.zh.flipsdk.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.maven.zh.flipsdk.FlipServer
import com.maven.zh.flipsdk.R
import com.maven.zh.flipsdk.awaitScreen
import com.maven.zh.flipsdk.data.FavoriteStore
import com.maven.zh.flipsdk.openReader
import com.maven.zh.flipsdk.row
import com.maven.zh.flipsdk.text
import com.maven.zh.flipsdk.texts
import com.maven.zh.flipsdk.view.activity.ContainerActivity
import com.maven.zh.flipsdk.view.fragment.ArticleFragment
import com.maven.zh.flipsdk.view.fragment.EditionFragment
import com.maven.zh.flipsdk.view.fragment.EditionPageListFragment
import com.maven.zh.flipsdk.view.fragment.EditionSearchFragment
import com.maven.zh.flipsdk.view.fragment.EditionTextListFragment
import com.maven.zh.flipsdk.view.fragment.ErrorFragment
import com.maven.zh.flipsdk.viewmodel.OfflineViewModel
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The digital newspaper reader against the flip API's stand-in: a JornalDigital link opens the
 * edition, its page list, text mode, the favourite, the error screen and the search's guard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ReaderTest {

    @Before
    fun flipApi() = FlipServer.use()

    /**
     * Returns the label only once it is non-empty, so callers can compare it directly with text
     * such as "Página 5 de 6 · Esportes".
     */
    private fun EditionFragment.awaitPage(): String {
        awaitOnMainLooper { requireView().text(R.id.txtEditionPage).isNotEmpty() }
        return requireView().text(R.id.txtEditionPage)
    }

    /**
     * button is a view id looked up on the current screen, so the screen that owns it must already
     * be showing.
     */
    private fun ContainerActivity.clickBar(button: Int) {
        screen().requireView().findViewById<View>(button).performClick()
    }

    private fun ContainerActivity.screen() =
        supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!

    @Test
    fun aLinkOpensTheEditionAndAPageOfItsPageList() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // openLink does not show the reader itself; it starts an activity, and the started intent
        // is read from the shadow and built into ContainerActivity.
        main.openLink("https://flip.news.example/jornal-digital/?numero=31005")
        val intent = shadowOf(main).nextStartedActivity
        val reader = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        assertEquals("Página 1 de 6 · Zero Hora", reader.awaitScreen<EditionFragment>().awaitPage())

        reader.clickBar(R.id.btnBarPageList)
        val pages = reader.awaitScreen<EditionPageListFragment>().requireView().findViewById<RecyclerView>(R.id.rclEditionPageList)
        awaitOnMainLooper { pages.adapter != null }
        // Row 0 is a header that counts the pages, so page n sits at row n and rows 1 to 6 give
        // each page's book.
        assertEquals("6 páginas", pages.row(0).text(R.id.txtEditionPageHeader))
        assertEquals(listOf("Zero Hora", "Zero Hora", "Zero Hora", "Esportes", "Esportes", "Doc"),
            (1..6).map { pages.row(it).text(R.id.txtEditionPageBook) })

        // Row 5 is page 5; clicking it goes back to the edition on that page.
        pages.row(5).performClick()
        assertEquals("Página 5 de 6 · Esportes", reader.awaitScreen<EditionFragment>().awaitPage())
    }

    @Test
    fun textModeReadsEachArticleWithNextUpToTheLast() {
        val reader = openReader(number = "31005")
        reader.awaitScreen<EditionFragment>().awaitPage()
        reader.clickBar(R.id.btnBarSwitchMode)
        val list = reader.awaitScreen<EditionTextListFragment>().requireView().findViewById<RecyclerView>(R.id.rclEditionTextList)
        awaitOnMainLooper { list.adapter != null }
        // texts waits for each row to be bound, which gives the three titles in list order.
        val titles = list.texts(R.id.txtFlipRowTitle)
        assertEquals(listOf("Chuva volta ao Estado no fim de semana", "Prefeitura anuncia obras no Centro",
            "Grêmio e Inter se preparam para o clássico"), titles)

        list.row(0).performClick()
        val article = reader.awaitScreen<ArticleFragment>().requireView()
        awaitOnMainLooper { article.text(R.id.txtArticleTitle).isNotEmpty() }
        // The body's paragraphs are separated by a blank line.
        assertEquals("A frente fria chega pelo oeste no sábado.\n\nOs acumulados passam de 50 milímetros.", article.text(R.id.txtArticleText))
        // Each pass checks the teaser for the next article, follows it and checks it is now the
        // title; after the last article the next link is GONE.
        for (index in 1 until titles.size) {
            assertEquals(titles[index], article.text(R.id.txtArticleNextTitle))
            article.findViewById<View>(R.id.layArticleNext).performClick()
            assertEquals(titles[index], article.text(R.id.txtArticleTitle))
        }
        assertEquals(View.GONE, article.findViewById<View>(R.id.layArticleNext).visibility)
    }

    @Test
    fun theFavouriteToggles() {
        // Opened by ed instead of number; the favourite is then stored under "5103".
        val reader = openReader(ed = "5103")
        reader.awaitScreen<EditionFragment>().awaitPage()
        reader.clickBar(R.id.btnBarPageList)
        val pageList = reader.awaitScreen<EditionPageListFragment>()
        // Menu clicks only reach the page list once it has registered its options menu.
        awaitOnMainLooper { pageList.hasOptionsMenu() }
        // FavoriteStore reads what the menu writes; the first click adds 5103 and the second
        // removes it, and each wait sees its write land.
        val favorites = FavoriteStore(reader)

        shadowOf(reader).clickMenuItem(R.id.action_edition_fav)
        awaitOnMainLooper { favorites.get("5103") != null }
        shadowOf(reader).clickMenuItem(R.id.action_edition_fav)
        awaitOnMainLooper { favorites.get("5103") == null }
    }

    @Test
    fun anEditionTheApiDoesNotKnowShowsTheErrorScreenWhoseButtonGoesBack() {
        // 999 is not an edition FlipServer serves, so ErrorFragment is shown instead of the
        // edition.
        val reader = openReader(number = "999")
        val error = reader.awaitScreen<ErrorFragment>()
        // The button is clicked only after the fragment is resumed.
        awaitOnMainLooper { error.isResumed }
        error.requireView().findViewById<View>(R.id.btnError).performClick()
        // The error button finishes the whole activity rather than going back one screen.
        assertTrue(reader.isFinishing)
    }

    @Test
    fun searchIsRefusedWhileTheEditionDownloads() {
        // A server started with a page delay of 1.5 keeps the 31004 download running long enough
        // to try search during it.
        FlipServer.use(FlipServer.start("--page-delay", "1.5"))
        val reader = openReader(number = "31004")
        reader.awaitScreen<EditionFragment>().awaitPage()
        assertTrue(OfflineViewModel.isDownloading(31004))
        reader.clickBar(R.id.btnBarPageList)
        reader.awaitScreen<EditionPageListFragment>()
        // Search is on the page list's bar, so the test waits until that bar is visible.
        awaitOnMainLooper { reader.screen().requireView().findViewById<View>(R.id.btnBarPageListBack).visibility == View.VISIBLE }

        reader.clickBar(R.id.btnBarSearch)
        assertEquals("Download em andamento", ShadowToast.getTextOfLatestToast())
        // Refused search leaves the page list on screen.
        assertTrue(reader.screen() is EditionPageListFragment)

        // Once the download ends, the same button opens the search.
        awaitOnMainLooper { !OfflineViewModel.isDownloading(31004) }
        reader.clickBar(R.id.btnBarSearch)
        reader.awaitScreen<EditionSearchFragment>()
    }
}
