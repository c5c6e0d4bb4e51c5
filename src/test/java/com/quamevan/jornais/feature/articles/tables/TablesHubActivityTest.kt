/*
 * Checks the tables hub under Robolectric. A sports tables link routes to TablesHubActivity, which
 * lists an ad row and then sections, each holding a nested list of tables. open reaches the hub
 * through MainActivity.openLink and builds it from the recorded intent. One test follows a table
 * click to WebViewActivity and checks the URL it loads. The other toggles a section's arrow and
 * reads its state back from the adapter model with tablesState.
 */
package com.quamevan.jornais.feature.articles.tables

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.feature.main.MainActivity
import com.quamevan.jornais.feature.menu.model.AdvertisingMenuUiModel
import com.quamevan.jornais.feature.menu.model.SectionMenuWithChildrenUiModel
import com.quamevan.jornais.feature.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class TablesHubActivityTest {

    /**
     * Shared by both tests. It fails early if the link opens any other screen.
     */
    private fun open(): TablesHubActivity {
        ContentServer.url
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openLink("https://news.example/esportes/tabelas")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TablesHubActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(TablesHubActivity::class.java, intent).setup().get()
    }

    @Test
    fun theHubListsItsSectionsWithTheirTablesAndATableOpensItsPage() {
        val activity = open()
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerTables)
        // Waits for data before the adapter is cast and its items are read.
        awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }

        val rows = (recycler.adapter as TablesHubAdapter).items!!
        assertTrue(rows[0] is AdvertisingMenuUiModel)
        // After the ad row every row must be a section. drop(1) skips the ad, and the cast throws
        // on any other row type.
        assertEquals(listOf("Gauchão", "Brasileirão Série A", "Copa Libertadores"), rows.drop(1).map { (it as SectionMenuWithChildrenUiModel).title })

        // The first section, read without scrolling. The !! fails if it is not bound.
        val gauchao = recycler.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Gauchão", gauchao.findViewById<TextView>(R.id.txtTitle).text.toString())
        val tables = gauchao.findViewById<RecyclerView>(R.id.recycler)
        // Titles come from the nested list's children in order, which also checks that both tables
        // were laid out.
        assertEquals(listOf("Classificação", "Artilharia"),
            (0 until tables.childCount).map { tables.getChildAt(it).findViewById<TextView>(R.id.txtTitle).text.toString() })

        // Child 1 is the second table, whose page is checked next.
        tables.getChildAt(1).performClick()
        val table = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, table.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, table).setup().get().findViewById<WebView>(R.id.webView)
        // The loaded URL is the table's address with a query parameter appended.
        assertEquals("https://news.example/esportes/tabelas/campeonato-gaucho/artilharia?gzh-session-tmpl=app-view", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun aSectionsArrowClosesAndOpensItsTables() {
        val activity = open()
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerTables)
        awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }
        // A lambda, so each call gets the holder bound after the latest change.
        val section = { recycler.findViewHolderForAdapterPosition(2)!!.itemView }
        val tablesShown = { section().findViewById<View>(R.id.recycler).visibility == View.VISIBLE }
        assertTrue(tablesShown())

        section().findViewById<View>(R.id.btnItemMenu).performClick()
        // Waits until the model flag turns false and position 2 has been bound again.
        awaitOnMainLooper { !(activity.tablesState(2)) && recycler.findViewHolderForAdapterPosition(2) != null }
        assertFalse(tablesShown())
        // the other sections stay open
        assertTrue(activity.tablesState(1))

        section().findViewById<View>(R.id.btnItemMenu).performClick()
        awaitOnMainLooper { activity.tablesState(2) && recycler.findViewHolderForAdapterPosition(2) != null }
        assertTrue(tablesShown())
    }

    /**
     * Returns the section's isCollapsable flag. Per the asserts around the clicks, it is true
     * while the tables are shown and false once they are closed.
     */
    private fun TablesHubActivity.tablesState(position: Int): Boolean {
        val recycler = findViewById<RecyclerView>(R.id.recyclerTables)
        return ((recycler.adapter as TablesHubAdapter).items!![position] as SectionMenuWithChildrenUiModel).isCollapsable
    }
}
