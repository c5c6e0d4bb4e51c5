/*
 * Shows a section's or a tag's latest news. onCreate observes the view model's LiveData and
 * fetches only when the view model holds no state yet. render turns each ViewState into the
 * progress bar, the error layout with its retry button, or a refreshed toolbar and list. The rows
 * list is shared with LatestNewsAdapter, which reports clicks back here through the cover and
 * filter listener methods. Most clicks open links through ScreenNavigator, some also log
 * analytics, and load-more and filter requests go to the view model.
 */
package com.quamevan.jornais.feature.articles.latestnews

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.LatestNewsScreenView
import com.quamevan.jornais.domain.interactor.GetTeamSelectedUseCase
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.listener.FilterListener
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.feature.articles.common.StatisticsContentUiModel
import com.quamevan.jornais.feature.articles.latestnews.LatestNewsViewModel.LatestNewsContent
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.main.ScreenNavigator
import com.quamevan.jornais.feature.saveditems.SavedArticleBookmark
import com.quamevan.jornais.feature.statistics.StatisticsDetailActivity
import com.quamevan.jornais.feature.statistics.model.StatisticsChampionshipUiModel
import com.quamevan.jornais.util.ShareUtil

import kotlinx.android.synthetic.main.activity_latest_news.*
import kotlinx.android.synthetic.main.toolbar_gzh.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The latest news of a section, with its filter, or of a tag.
 */
class LatestNewsActivity : GzhActivity(), CoverAdapter.CoverListener, FilterListener {

    private val latestNewsViewModel by viewModel<LatestNewsViewModel>()
    private val screenNavigator: ScreenNavigator by inject()
    private val savedArticleBookmark: SavedArticleBookmark by inject()
    private val getTeamSelectedUseCase: GetTeamSelectedUseCase by inject()
    private val analytics: Analytics by inject()

    /**
     * The adapter holds this same list, so it is refilled in place and then notified.
     */
    private val items = mutableListOf<Any>()
    /**
     * The activity is passed as both CoverListener and FilterListener, which the adapter's type
     * parameter requires.
     */
    private val adapter = LatestNewsAdapter(items, this)

    /**
     * An intent without the extra gives "", the whole site's list.
     */
    private val sections get() = intent.getStringExtra(EXTRA_SECTIONS).orEmpty()
    /**
     * Null for intents made by launchIntent; a non-null tag wins over sections when fetching.
     */
    private val tag get() = intent.getStringExtra(EXTRA_TAG)
    private var reported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_latest_news)

        recyclerLatestNews.layoutManager = LinearLayoutManager(this)
        recyclerLatestNews.adapter = adapter
        btnLatestNewsRetry.setOnClickListener { latestNewsViewModel.retry() }

        // A state that is already Success here belongs to a view model kept from an earlier
        // screen, whose screen view was already sent. The flag is set before observing so render
        // does not send it again.
        reported = latestNewsViewModel.latestNews.value is ViewState.Success
        latestNewsViewModel.latestNews.observe(this, Observer { render(it) })
        // The view model outlives a recreated screen and keeps its rows.
        if (latestNewsViewModel.latestNews.value == null) {
            tag?.let { latestNewsViewModel.fetchTag(it) } ?: latestNewsViewModel.fetchSection(sections)
        }
    }

    private fun render(state: ViewState<LatestNewsContent>) {
        progressLatestNews.isVisible = state is ViewState.Loading
        layoutLatestNewsError.isVisible = state is ViewState.Failed
        if (state is ViewState.Success) {
            // The toolbar is set again on every Success, including after load more and filter.
            gzhToolbar.setData(state.data.toolbarData, teamSelected = getTeamSelectedUseCase.execute().teamSelectedType, sections = sections)
            items.clear()
            items.addAll(state.data.rows)
            // The whole list is replaced, so every row is redrawn rather than single ranges.
            adapter.notifyDataSetChanged()
            // Load more and filter post new Success states; the flag keeps the screen view to one
            // per screen.
            if (!reported) {
                reported = true
                analytics.onScreenView(screenView(state.data))
            }
        }
    }

    /**
     * tagName is set only on tag pages. For example, with exhibitionName and name both null, name
     * is "".
     */
    private fun screenView(content: LatestNewsContent) = LatestNewsScreenView(
        canonicalUrl = content.canonical,
        isCover = false,
        isNowCover = false,
        sections = sections,
        hasPaywall = false,
        tagName = tag?.let { content.classification.name },
        seoTitle = content.seoTitle,
        name = content.classification.exhibitionName ?: content.classification.name.orEmpty()
    )

    override fun onClickLink(url: String) = screenNavigator.open(this, url)

    override fun onClickShare(url: String) {
        analytics.onShare(url)
        ShareUtil.shareUrl(this, url)
    }

    // As on the cover, the article is saved on the device or deleted from it.
    override fun onClickSave(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) =
        savedArticleBookmark.onClick(item, true, position, hasSaveIconListener, adapter::notifyItemChanged)

    /**
     * Same call as onClickSave with false; both pass adapter::notifyItemChanged for the row at
     * position.
     */
    override fun onClickDelete(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) =
        savedArticleBookmark.onClick(item, false, position, hasSaveIconListener, adapter::notifyItemChanged)

    // The areas of a latest-news list do not collapse, and it has no regions.
    override fun onClickCollapse(position: Int) {}

    override fun onClickChangeRegion() {}

    // Rows of the home and radio covers only: the breaking news, the newspaper, the radio schedule
    // and the cover's error row.
    override fun onClickBreakNews(url: String) = onClickLink(url)

    /**
     * isPio and date are not used; every newspaper click opens the reader url resource.
     */
    override fun onClickNewspaper(isPio: Boolean, date: String) = onClickLink(getString(R.string.newspaper_reader_url))

    override fun onClickOnAirButton() {}

    override fun onClickChangeDate() {}

    /**
     * This list's own retry is the error layout's button, wired in onCreate.
     */
    override fun onClickRetry() {}

    // As on the cover: the checked chip's statistics card is drawn again; "more data" opens the
    // reader's team's statistics.
    override fun onClickChampionship(model: StatisticsChampionshipUiModel) {
        // The first statistics card whose championships contain the model is redrawn; with none
        // (-1) nothing changes.
        val card = items.indexOfFirst { it is StatisticsContentUiModel && model in it.statisticGroups.championships }
        if (card != -1) adapter.notifyItemChanged(card)
    }

    override fun onClickArea() {
        // The team is read at click time, so a team changed since the list loaded is the one
        // shown.
        startActivity(StatisticsDetailActivity.launchIntent(this, getTeamSelectedUseCase.execute().teamSelectedType))
    }

    override fun onClickLoadMore() {
        // Section lists send "" as the tag.
        analytics.onClickLoadMore(sections, tag.orEmpty())
        latestNewsViewModel.loadMore()
    }

    /**
     * The view model fetches the first page again with the new query.
     */
    override fun onFilterEvent(filter: String, dateFrom: String?, dateTo: String?) =
        latestNewsViewModel.filter(filter, dateFrom, dateTo)

    override fun onClickSchedule(link: String) = onClickLink(link)

    override fun onClickLiveGame(link: String, home: String, away: String) {
        analytics.onClickLiveGame(link, home, away)
        onClickLink(link)
    }

    override fun onClickGame(link: String, live: Boolean) {
        analytics.onClickGame(link, live)
        onClickLink(link)
    }

    companion object {
        private const val EXTRA_SECTIONS = "sections"
        private const val EXTRA_TAG = "tag"

        /**
         * The latest news of sections ("" for the whole site, "/esportes" ...).
         */
        fun launchIntent(context: Context, sections: String): Intent =
            Intent(context, LatestNewsActivity::class.java).putExtra(EXTRA_SECTIONS, sections)

        /**
         * The page of the tag with this slug.
         */
        fun launchTagIntent(context: Context, tag: String): Intent =
            Intent(context, LatestNewsActivity::class.java).putExtra(EXTRA_TAG, tag)
    }
}
