/*
 * Follows a click from an article's author list to AuthorPageActivity and checks the author page
 * it renders. Both activities are built with Robolectric. Rows are located through the adapters,
 * scrolled into place, and their TextViews are read. Finally the test taps load more and checks
 * that an author without a second page simply loses the load-more row.
 */
package com.quamevan.jornais.feature.articles.author

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.jornais.R
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.feature.articles.common.AdvertisingUiModel
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.AuthorProfile
import com.quamevan.jornais.feature.articles.detail.ArticleDetailActivity
import com.quamevan.jornais.feature.articles.detail.ArticleDetailAdapter
import com.quamevan.jornais.feature.articles.detail.model.MultipleAuthorsUiModel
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
class AuthorPageActivityTest {

    /**
     * RecyclerView binds only the rows near the screen, so the helper scrolls first and waits
     * until the holder for that position exists before returning its view.
     */
    private fun RecyclerView.rowView(position: Int): View {
        scrollToPosition(position)
        awaitOnMainLooper { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Walks the views depth-first in child order: a TextView gives its text, a ViewGroup gives the
     * texts of its descendants, and any other view gives nothing.
     */
    private fun View.texts(): List<String> =
        if (this is TextView) listOf(text.toString())
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).texts() } }.orEmpty()

    @Test
    fun anArticlesAuthorOpensTheProfileWithTheAuthorsArticles() {
        ContentServer.url
        val article = Robolectric.buildActivity(
            ArticleDetailActivity::class.java,
            ArticleDetailActivity.launchIntent(
                RuntimeEnvironment.getApplication(),
                ScreenDataUiModel.ArticleDetail(false, "/esportes/inter", "inter-anuncia-reforco-para-a-zaga-1008.html", false, url = "")
            )
        ).setup().get()
        val articleRecycler = article.findViewById<RecyclerView>(R.id.recyclerArticle)
        awaitOnMainLooper { articleRecycler.adapter!!.itemCount > 0 }
        // The author chips live in a nested RecyclerView inside this row, so its first child is
        // the first author.
        val authors = (articleRecycler.adapter as ArticleDetailAdapter).items!!.indexOfFirst { it is MultipleAuthorsUiModel }
        val authorRows = articleRecycler.rowView(authors).findViewById<RecyclerView>(R.id.recycler)
        authorRows.getChildAt(0).performClick()

        // Robolectric records the started intent instead of opening the activity, so the author
        // page is built from that intent next.
        val next = shadowOf(article).nextStartedActivity
        assertEquals(AuthorPageActivity::class.java.name, next.component!!.className)
        val page = Robolectric.buildActivity(AuthorPageActivity::class.java, next).setup().get()
        val recycler = page.findViewById<RecyclerView>(R.id.recyclerAuthorPage)
        // A function, not a value: the adapter's list is read again on each call, so every wait
        // and assertion sees the current rows.
        val rows = { (recycler.adapter as AuthorPageAdapter).items!! }
        awaitOnMainLooper { rows().any { it is ArticleUiModel } }

        // Past any header rows, the first row must be the advertisement.
        assertTrue(rows().first { it !is com.quamevan.jornais.feature.articles.common.HeaderUiModel } is AdvertisingUiModel)
        val profile = rows().indexOfFirst { it is AuthorProfile }
        // The profile row's texts, top to bottom: the name, then the job and about lines with
        // their labels.
        assertEquals(listOf("Bruno Lima", "Área de atuação: Repórter", "Sobre: Cobre a dupla Gre-Nal."), recycler.rowView(profile).texts())
        assertEquals("ÚLTIMAS POR BRUNO LIMA", rows().filterIsInstance<AreaTitleUiModel>().single().text)
        // Ids are in the order served, not sorted.
        assertEquals(listOf("1006", "1001", "1003", "1008"), rows().filterIsInstance<ArticleUiModel>().map { it.id })
        assertEquals("Bruno Lima", page.findViewById<TextView>(R.id.txtToolbarTitle).text.toString())

        // the author has no second page: load more ends the list
        recycler.rowView(rows().indexOfLast { it is AreaLoadMoreUiModel }).performClick()
        // The load-more row disappearing marks the end of loading, and the article count stays at
        // 4, so nothing was appended.
        awaitOnMainLooper { rows().none { it is AreaLoadMoreUiModel } }
        assertEquals(4, rows().count { it is ArticleUiModel })
    }
}
