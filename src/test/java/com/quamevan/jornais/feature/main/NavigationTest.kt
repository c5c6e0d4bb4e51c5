/*
 * Checks where a link on the home cover's hot news row leads. coverRows builds MainActivity,
 * optionally from a given intent, and waits for cover rows. clickHotNews finds the first
 * HotNewsUiModel row and brings its view on screen. It then finds the TextView with the given
 * text, clicks its nearest ancestor that has a click listener and returns the intent the activity
 * started. Each test checks that intent's target: another MainActivity cover, the internal
 * WebViewActivity with a session query parameter, or an ACTION_VIEW intent for the browser.
 */
package com.quamevan.jornais.feature.main

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.feature.articles.common.AreaFillSliderUiModel
import com.quamevan.jornais.feature.articles.common.HotNewsUiModel
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.feature.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A link clicked on the home cover (its hot news row) opens the screen its url routes to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class NavigationTest {

    private fun coverRows(intent: Intent? = null): RecyclerView {
        // Read only for its side effect before the activity is built; the value is discarded.
        ContentServer.url
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerCover)
        awaitOnMainLooper { recycler.adapter!!.itemCount > 0 }
        return recycler
    }

    private fun clickHotNews(title: String): Intent {
        val recycler = coverRows()
        val position = (recycler.adapter as CoverAdapter).items!!.indexOfFirst { it is HotNewsUiModel }
        recycler.scrollToPosition(position)
        awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(position) != null }
        var view: View = recycler.findViewHolderForAdapterPosition(position)!!.itemView.find(title)!!
        // Walks up from the matched text to the first ancestor with a click listener, since the
        // text view itself need not handle clicks.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // nextStartedActivity takes the intent recorded by the click. The recycler's context is
        // cast because the recycler belongs to MainActivity.
        return shadowOf(recycler.context as MainActivity).nextStartedActivity
    }

    /**
     * Returns the first TextView in depth-first order whose text equals the argument, or null. The
     * sequence stops at the first match.
     */
    private fun View.find(text: String): View? =
        if (this is TextView && this.text.toString() == text) this
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().mapNotNull { group.getChildAt(it).find(text) }.firstOrNull() }

    @Test
    fun aSectionLinkOpensThatSectionsCover() {
        val intent = clickHotNews("Especiais")
        assertEquals(MainActivity::class.java.name, intent.component!!.className)

        // The returned intent is fed back into a new MainActivity to check that it opens the
        // Especiais cover.
        val rows = (coverRows(intent).adapter as CoverAdapter).items!!
        assertTrue(rows.any { it is AreaFillSliderUiModel && it.title == "Especial enchente" })
    }

    @Test
    fun anInternalHostLinkOpensTheInternalWebViewWithTheSessionParameter() {
        val intent = clickHotNews("Esportes")
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val webView = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().findViewById<WebView>(R.id.webView)
        // The loaded url carries the gzh-session-tmpl=app-view query added to the internal host
        // link.
        assertEquals("https://news.example/esportes/?gzh-session-tmpl=app-view", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun anotherHostOpensTheBrowser() {
        val intent = clickHotNews("Rádio")
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://radio.news.example/ao-vivo", intent.dataString)
    }
}
