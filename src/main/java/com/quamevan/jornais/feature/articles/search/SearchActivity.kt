/*
 * Searches the term from the field, from the keyboard's search key or from a query extra, and
 * shows the view model's results. render maps Loading, Failed and Success to the progress bar, the
 * error text and the list. An empty result shows a text naming the term. The rows list is shared
 * with SearchAdapter, and its clicks come back through SearchListener.
 */
package com.quamevan.jornais.feature.articles.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.main.ScreenNavigator
import com.quamevan.jornais.feature.saveditems.SavedArticleBookmark
import com.quamevan.jornais.util.ShareUtil

import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.android.synthetic.main.toolbar_gzh.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The search: a field for the term and the results, page by page; a search that finds nothing
 * says so.
 */
class SearchActivity : GzhActivity(), SearchAdapter.SearchListener {

    private val searchViewModel by viewModel<SearchViewModel>()
    private val screenNavigator: ScreenNavigator by inject()
    private val savedArticleBookmark: SavedArticleBookmark by inject()
    private val analytics: Analytics by inject()

    /**
     * The adapter holds this same list, so it is refilled in place and then notified.
     */
    private val items = mutableListOf<Any>()
    private val adapter = SearchAdapter(items, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        gzhToolbar.setTitle(getString(R.string.search_title), animate = false)

        recyclerSearch.layoutManager = LinearLayoutManager(this)
        recyclerSearch.adapter = adapter

        btnSearch.setOnClickListener { search() }
        // Only IME_ACTION_SEARCH returns true and is consumed; other editor actions keep their
        // default handling.
        etSearch.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search() }
        }

        searchViewModel.results.observe(this, Observer { render(it) })
        // A link with a query searches it at once; the view model keeps the results of a
        // recreated screen.
        val query = intent.getStringExtra(EXTRA_QUERY).orEmpty()
        // A query is searched only when the view model has no results yet, so a recreated screen
        // does not search again. A blank query leaves the field empty.
        if (searchViewModel.results.value == null && query.isNotBlank()) {
            etSearch.setText(query)
            search()
        }
    }

    private fun search() {
        val term = etSearch.text.toString()
        // Blank terms stop here, before analytics, so they are never logged. The untrimmed term
        // goes to the view model, which trims it itself.
        if (term.isBlank()) return
        analytics.onSearch(term.trim())
        searchViewModel.search(term)
    }

    private fun render(state: ViewState<List<CoverItemUiModel>>) {
        progressSearch.isVisible = state is ViewState.Loading
        txtSearchError.isVisible = state is ViewState.Failed
        // Loading and Failed return here and leave the previous rows in the list.
        val found = (state as? ViewState.Success)?.data ?: return
        txtSearchEmpty.isVisible = found.isEmpty()
        // The text is set even when hidden, using the view model's trimmed term.
        txtSearchEmpty.text = getString(R.string.search_empty, searchViewModel.term)
        items.clear()
        items.addAll(found)
        adapter.notifyDataSetChanged()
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
     * Same call as onClickSave with false; adapter::notifyItemChanged is passed for the row at
     * position.
     */
    override fun onClickDelete(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) =
        savedArticleBookmark.onClick(item, false, position, hasSaveIconListener, adapter::notifyItemChanged)

    // Results do not collapse.
    override fun onClickCollapse(position: Int) {}

    /**
     * The view model ignores this while a page is loading or when no load-more row is left.
     */
    override fun onClickLoadMore() = searchViewModel.loadMore()

    companion object {
        private const val EXTRA_QUERY = "query"

        fun launchIntent(context: Context, query: String): Intent =
            Intent(context, SearchActivity::class.java).putExtra(EXTRA_QUERY, query)
    }
}
