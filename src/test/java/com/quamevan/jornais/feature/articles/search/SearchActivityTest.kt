/*
 * Exercises the search screen under Robolectric: reaching it from a search link, paging through
 * results, and handling blank and result-less terms. open builds SearchActivity straight from a
 * launch intent, while the first test goes through MainActivity.openLink to check the routing as
 * well. The second test replaces the GauchaRemoteSource in Koin with a delegate that records each
 * term passed to fetchSearch, so it can show that a blank term never reaches the source. Rows and
 * headlines are read live from the adapter through getters.
 */
package com.quamevan.jornais.feature.articles.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.data.remote.graphl.GauchaRemoteSource
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.EditorialUiModel
import com.quamevan.jornais.feature.main.MainActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SearchActivityTest {

    private lateinit var activity: SearchActivity
    private lateinit var recycler: RecyclerView

    /**
     * Reads the adapter's items on each access, so it reflects pages loaded after the screen
     * opened.
     */
    private val rows get() = (recycler.adapter as SearchAdapter).items!!
    private val headlines get() = rows.filterIsInstance<ArticleUiModel>().map { it.headline }

    private fun open(query: String) {
        ContentServer.url
        // The query goes into the launch intent. An empty string opens the screen with no search.
        activity = Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.launchIntent(RuntimeEnvironment.getApplication(), query))
            .setup().get()
        recycler = activity.findViewById(R.id.recyclerSearch)
    }

    private fun searchFor(term: String) {
        // Types into the field and presses the button, the same path a user takes.
        activity.findViewById<EditText>(R.id.etSearch).setText(term)
        activity.findViewById<View>(R.id.btnSearch).performClick()
    }

    @Test
    fun aSearchLinkFindsArticlesByTheTermPageByPage() {
        ContentServer.url
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A link with a q parameter should open search with that term.
        main.openLink("https://news.example/search?q=inter")
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, next.component!!.className)
        activity = Robolectric.buildActivity(SearchActivity::class.java, next).setup().get()
        recycler = activity.findViewById(R.id.recyclerSearch)
        awaitOnMainLooper { headlines.isNotEmpty() }

        // The term from the link is placed in the search field.
        assertEquals("inter", activity.findViewById<EditText>(R.id.etSearch).text.toString())
        // The first row is a title holding the term in upper case.
        assertEquals("INTER", (rows[0] as EditorialUiModel).name)
        assertEquals(3, headlines.size)

        // A lambda, so the position is recomputed after each page changes the list.
        val loadMore = { rows.indexOfLast { it is AreaLoadMoreUiModel } }
        // Scrolls so the load-more row has a bound holder before it is clicked.
        recycler.scrollToPosition(loadMore())
        awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(loadMore()) != null }
        recycler.findViewHolderForAdapterPosition(loadMore())!!.itemView.performClick()
        // The second page adds one article, taking the count from 3 to 4.
        awaitOnMainLooper { headlines.size == 4 }
        assertEquals("Inter anuncia reforço para a zaga", headlines.last())

        // the page after the last one is empty: the results end
        recycler.scrollToPosition(loadMore())
        awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(loadMore()) != null }
        recycler.findViewHolderForAdapterPosition(loadMore())!!.itemView.performClick()
        // indexOfLast gives -1 once no load-more row is left.
        awaitOnMainLooper { loadMore() == -1 }
        assertEquals(4, headlines.size)
    }

    @Test
    fun aTermWithoutResultsSaysSoAndAnEmptyTermAsksNothing() {
        ContentServer.url
        // Takes the real source from Koin before the override, so the wrapper can delegate every
        // call to it.
        val server = GlobalContext.get().koin.get<GauchaRemoteSource>()
        val terms = mutableListOf<String>()
        // override = true replaces the existing GauchaRemoteSource binding. It is loaded before
        // open builds the activity.
        loadKoinModules(module(override = true) {
            single<GauchaRemoteSource> {
                object : GauchaRemoteSource by server {
                    /**
                     * Through also, the term is recorded only after the real fetchSearch call has
                     * returned.
                     */
                    override fun fetchSearch(term: String, page: Int) = server.fetchSearch(term, page).also { terms += term }
                }
            }
        })
        open("")
        val empty = activity.findViewById<TextView>(R.id.txtSearchEmpty)

        searchFor("   ")
        awaitOnMainLooper { true }
        // A term of only spaces: no call reached the source, and the empty message stays hidden.
        assertEquals(emptyList<String>(), terms)
        assertFalse(empty.visibility == View.VISIBLE)

        searchFor("futebol americano")
        // A real term is sent once, exactly as typed. No results show the message quoting the
        // term, with no rows in the list.
        awaitOnMainLooper { empty.visibility == View.VISIBLE }
        assertEquals(listOf("futebol americano"), terms)
        assertEquals("Nenhum resultado para \"futebol americano\".", empty.text.toString())
        assertTrue(rows.isEmpty())
    }
}
