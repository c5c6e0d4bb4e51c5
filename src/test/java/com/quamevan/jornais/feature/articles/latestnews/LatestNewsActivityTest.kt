/*
 * Drives the latest-news screen under Robolectric at a fixed screen size. The screen is opened
 * three ways: from a cover link, from a launch intent and from an article's tag. The tests then
 * check paging, the text filter and the date filter. Each test first obtains an Intent and hands
 * it to open, which builds LatestNewsActivity and waits for article rows. After that, assertions
 * read the adapter through the rows and articles getters. Row views are reached only by scrolling
 * and then waiting on the main looper, because a RecyclerView binds holders only for positions it
 * lays out.
 */
package com.quamevan.jornais.feature.articles.latestnews

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.feature.articles.common.AdvertisingLatestNewsUiModel
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.FilterUiModel
import com.quamevan.jornais.feature.articles.detail.ArticleDetailActivity
import com.quamevan.jornais.feature.articles.detail.ArticleDetailAdapter
import com.quamevan.jornais.feature.articles.detail.model.TagsArticleUiModel
import com.quamevan.jornais.feature.main.MainActivity
import com.quamevan.jornais.feature.main.model.ScreenDataUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LatestNewsActivityTest {

    private lateinit var activity: LatestNewsActivity
    private lateinit var recycler: RecyclerView

    /**
     * A getter, not a stored value, so each read sees the adapter's current items, including pages
     * and filters applied after open. The !! fails the test if the adapter has no list.
     */
    private val rows get() = (recycler.adapter as LatestNewsAdapter<*>).items!!
    /**
     * Keeps only article rows, as ids. Filter, ad and load-more rows are dropped, so the asserts
     * compare just the articles and their order.
     */
    private val articles get() = rows.filterIsInstance<ArticleUiModel>().map { it.id }

    /**
     * Opens link as a click on the cover would and builds the screen it starts.
     */
    private fun openFromCover(link: String): Intent {
        // The value is read and discarded. Only the access itself matters, and it happens before
        // MainActivity is built.
        ContentServer.url
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.openLink(link)
        // Returns the intent MainActivity asked to start. Robolectric records it instead of
        // launching it, so the test builds the target screen itself.
        return shadowOf(main).nextStartedActivity
    }

    private fun open(intent: Intent) {
        // Fails early if the intent points at any other screen.
        assertEquals(LatestNewsActivity::class.java.name, intent.component!!.className)
        activity = Robolectric.buildActivity(LatestNewsActivity::class.java, intent).setup().get()
        recycler = activity.findViewById(R.id.recyclerLatestNews)
        // Blocks until the first page has arrived, so callers can assert on articles straight
        // away.
        awaitOnMainLooper { articles.isNotEmpty() }
    }

    private fun rowView(position: Int): View {
        // Scrolls first because a row off screen has no view holder. The wait gives the layout
        // pass time to bind it.
        recycler.scrollToPosition(position)
        awaitOnMainLooper { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun loadMore(expected: Int) {
        // Clicks the last load-more row, the one at the end of the list.
        rowView(rows.indexOfLast { it is AreaLoadMoreUiModel }).performClick()
        // Stops waiting when the count reaches expected or when the load-more row is gone.
        // loadMore(-1) can only end the second way, because no count equals -1.
        awaitOnMainLooper { articles.size == expected || rows.none { it is AreaLoadMoreUiModel } }
    }

    @Test
    fun theLatestNewsLinkOpensTheListAndLoadMoreAddsPagesUntilTheLast() {
        // Going through the cover also checks that this URL is routed to LatestNewsActivity.
        open(openFromCover("https://news.example/ultimas-noticias/"))

        // The filter row and an ad row come ahead of the articles.
        assertTrue(rows[0] is FilterUiModel)
        assertTrue(rows[1] is AdvertisingLatestNewsUiModel)
        // The first page has three articles in the order served, not sorted by id.
        assertEquals(listOf("1005", "1006", "1004"), articles)

        loadMore(6)
        // A new page is appended after the rows already shown rather than replacing them.
        assertEquals(listOf("1005", "1006", "1004", "1001", "1002", "1003"), articles)
        loadMore(8)
        assertEquals(listOf("1007", "1008"), articles.drop(6))
        // the page after the last one is empty: the list ends and its load-more row goes
        loadMore(-1)
        assertEquals(8, articles.size)
        assertTrue(rows.none { it is AreaLoadMoreUiModel })
    }

    @Test
    fun theFilterNarrowsTheListAndSeeAllClearsIt() {
        ContentServer.url
        // Launched directly with an empty string as the argument, instead of through a link.
        open(LatestNewsActivity.launchIntent(RuntimeEnvironment.getApplication(), ""))
        // A lambda, so each call looks up the filter row again and gets its currently bound view.
        // A view kept from before could have been recycled once the list changed.
        val filterRow = { rowView(rows.indexOfFirst { it is FilterUiModel }) }

        filterRow().findViewById<EditText>(R.id.etFilter).setText("gre-nal")
        filterRow().findViewById<View>(R.id.buttonFilter).performClick()
        // Waits until only the one matching article is left. The filter row then holds the typed
        // text.
        awaitOnMainLooper { articles == listOf("1001") }
        assertEquals("gre-nal", (rows[0] as FilterUiModel).filter)

        filterRow().findViewById<View>(R.id.tvSeeAll).performClick()
        // See all clears the filter. The first page of three comes back and the filter text resets
        // to empty.
        awaitOnMainLooper { articles.size == 3 }
        assertEquals("", (rows[0] as FilterUiModel).filter)

        // the dates as the date pickers give them, year/month/day: the articles of those days
        activity.onFilterEvent("", "2024/5/6", "2024/5/6")
        awaitOnMainLooper { articles == listOf("1004") }
        // A two-day range returns the articles of both days, in this order.
        activity.onFilterEvent("", "2024/5/2", "2024/5/3")
        awaitOnMainLooper { articles == listOf("1003", "1007") }
    }

    @Test
    fun aTagOfAnArticleOpensTheTagPage() {
        ContentServer.url
        // Builds the article screen straight from its launch intent for one article path, not
        // through a link.
        val article = Robolectric.buildActivity(
            ArticleDetailActivity::class.java,
            ArticleDetailActivity.launchIntent(
                RuntimeEnvironment.getApplication(),
                ScreenDataUiModel.ArticleDetail(false, "/esportes/inter", "inter-anuncia-reforco-para-a-zaga-1008.html", false, url = "")
            )
        ).setup().get()
        val articleRecycler = article.findViewById<RecyclerView>(R.id.recyclerArticle)
        awaitOnMainLooper { articleRecycler.adapter!!.itemCount > 0 }
        // Position of the tags row within the article's own list.
        val tags = (articleRecycler.adapter as ArticleDetailAdapter).items!!
            .indexOfFirst { it is TagsArticleUiModel }
        articleRecycler.scrollToPosition(tags)
        awaitOnMainLooper { articleRecycler.findViewHolderForAdapterPosition(tags) != null }
        // Clicking the tag text is what starts the next screen.
        articleRecycler.findViewHolderForAdapterPosition(tags)!!.itemView.findViewById<View>(R.id.tagText).performClick()

        // open checks that the tag started LatestNewsActivity.
        open(shadowOf(article).nextStartedActivity)
        assertEquals(listOf("1001", "1002", "1003"), articles)
        // The toolbar title is the tag's name.
        assertEquals("Inter", activity.findViewById<TextView>(R.id.txtToolbarTitle).text.toString())
        // This tag's list has one more page with a single article, so the count goes from 3 to 4.
        loadMore(4)
        assertEquals(listOf("1001", "1002", "1003", "1008"), articles)
    }
}
