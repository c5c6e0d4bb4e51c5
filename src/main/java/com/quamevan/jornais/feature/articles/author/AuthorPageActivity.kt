/*
 * Shows one author's page for the author id in its launch intent. AuthorPageViewModel loads the
 * rows and pages through them. The activity renders each ViewState into a list it shares with
 * AuthorPageAdapter. Row taps come back through CoverAdapter.CoverListener: links go to
 * ScreenNavigator, saves and deletes go to SavedArticleBookmark, and the load-more row goes to the
 * view model. Callbacks for rows this page never shows do nothing or just open their link.
 */
package com.quamevan.jornais.feature.articles.author

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.AuthorPageScreenView
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.AuthorProfile
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.main.ScreenNavigator
import com.quamevan.jornais.feature.saveditems.SavedArticleBookmark
import com.quamevan.jornais.feature.statistics.model.StatisticsChampionshipUiModel
import com.quamevan.jornais.util.ShareUtil

import kotlinx.android.synthetic.main.activity_author_page.*
import kotlinx.android.synthetic.main.toolbar_gzh.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * An author's page: the profile and the author's articles.
 */
class AuthorPageActivity : GzhActivity(), CoverAdapter.CoverListener {

    private val authorPageViewModel by viewModel<AuthorPageViewModel>()
    private val screenNavigator: ScreenNavigator by inject()
    private val savedArticleBookmark: SavedArticleBookmark by inject()
    private val analytics: Analytics by inject()

    /**
     * The adapter holds this same list, so it is refilled in place and then notified.
     */
    private val items = mutableListOf<Any>()
    private val adapter = AuthorPageAdapter(items, this)

    /**
     * Read from the intent on each use. A missing extra gives an empty id, which is passed to the
     * view model unchanged.
     */
    private val authorId get() = intent.getStringExtra(EXTRA_AUTHOR_ID).orEmpty()
    /**
     * Lives in the activity, so a recreated screen starts with false. The Success state the view
     * model kept is then reported again.
     */
    private var reported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_author_page)

        recyclerAuthorPage.layoutManager = LinearLayoutManager(this)
        recyclerAuthorPage.adapter = adapter
        // Retry loads again from page one. On success it replaces all rows and resets the page
        // count.
        btnAuthorPageRetry.setOnClickListener { authorPageViewModel.fetchAuthor(authorId) }

        // Bound to this screen's lifecycle, so render runs only while the screen is active, and it
        // receives the latest state again after recreation.
        authorPageViewModel.authorPage.observe(this, Observer { render(it) })
        // The view model outlives a recreated screen and keeps its rows.
        if (authorPageViewModel.authorPage.value == null) authorPageViewModel.fetchAuthor(authorId)
    }

    private fun render(state: ViewState<List<CoverItemUiModel>>) {
        // Loading and Failed leave the previous rows in place; only Success changes the list.
        progressAuthorPage.isVisible = state is ViewState.Loading
        layoutAuthorPageError.isVisible = state is ViewState.Failed
        if (state is ViewState.Success) {
            // The name is set inside the view model's mapper while the rows are mapped, so it is
            // read only after a Success.
            gzhToolbar.setTitle(authorPageViewModel.authorName, animate = false)
            // Clearing and refilling the same list keeps the adapter's reference valid; the full
            // notify redraws every row.
            items.clear()
            items.addAll(state.data)
            adapter.notifyDataSetChanged()
            if (!reported) {
                reported = true
                // The link comes from the first profile row and is empty if there is none.
                val pageLink = state.data.filterIsInstance<AuthorProfile>().firstOrNull()?.author?.page_link.orEmpty()
                analytics.onAuthorPageScreenView(AuthorPageScreenView(pageLink, authorPageViewModel.authorName, authorId))
            }
        }
    }

    override fun onClickLink(url: String) = screenNavigator.open(this, url)

    override fun onClickShare(url: String) {
        analytics.onShare(url)
        ShareUtil.shareUrl(this, url)
    }

    // As on the cover, the article is saved on the device or deleted from it.
    override fun onClickSave(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) =
        savedArticleBookmark.onClick(item, true, position, hasSaveIconListener, adapter::notifyItemChanged)

    /**
     * The same bookmark call as saving, with false for a delete. The callback redraws only the row
     * at position.
     */
    override fun onClickDelete(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) =
        savedArticleBookmark.onClick(item, false, position, hasSaveIconListener, adapter::notifyItemChanged)

    // The page's title does not collapse, and it has no regions.
    override fun onClickCollapse(position: Int) {}

    override fun onClickChangeRegion() {}

    // Rows of the home and radio covers only: the breaking news, the newspaper, the radio schedule
    // and the cover's error row.
    override fun onClickBreakNews(url: String) = onClickLink(url)

    /**
     * Opens the newspaper reader's url from resources whatever isPio and date say.
     */
    override fun onClickNewspaper(isPio: Boolean, date: String) = onClickLink(getString(R.string.newspaper_reader_url))

    /**
     * Nothing on this page handles on-air, date, retry or area taps.
     */
    override fun onClickOnAirButton() {}

    override fun onClickChangeDate() {}

    override fun onClickRetry() {}

    override fun onClickSchedule(link: String) = onClickLink(link)

    override fun onClickLiveGame(link: String, home: String, away: String) = onClickLink(link)

    override fun onClickGame(link: String, live: Boolean) = onClickLink(link)

    /**
     * The view model ignores this while a page is loading or when no load-more row is left.
     */
    override fun onClickLoadMore() = authorPageViewModel.loadMore()

    // An author's page has no statistics cards.
    override fun onClickChampionship(model: StatisticsChampionshipUiModel) {}

    override fun onClickArea() {}

    companion object {
        private const val EXTRA_AUTHOR_ID = "authorId"

        /**
         * The only place that puts the author id under EXTRA_AUTHOR_ID; other code should start
         * the page through this.
         */
        fun launchIntent(context: Context, authorId: String): Intent =
            Intent(context, AuthorPageActivity::class.java).putExtra(EXTRA_AUTHOR_ID, authorId)
    }
}
