package com.quamevan.jornais.feature.main

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.CoverScreenView
import com.quamevan.jornais.domain.entity.GauchaCoverScreenView
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.CoverItemUiModel
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.util.ShareUtil

import kotlinx.android.synthetic.main.activity_main.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The launcher screen: the home cover, and the cover screen of the sections that have one.
 */
class MainActivity : GzhActivity(), CoverAdapter.CoverListener {

    private val coverViewModel by viewModel<CoverViewModel>()
    private val screenNavigator: ScreenNavigator by inject()
    private val analytics: Analytics by inject()

    /**
     * The adapter holds this same list, so it is refilled in place and then notified.
     */
    private val items = mutableListOf<Any>()
    private val adapter = CoverAdapter(items, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        recyclerCover.layoutManager = LinearLayoutManager(this)
        recyclerCover.adapter = adapter

        coverViewModel.cover.observe(this, Observer { render(it) })
        // The view model outlives a recreated screen and keeps its rows.
        if (coverViewModel.cover.value == null) {
            coverViewModel.fetchCover(intent.getSerializableExtra(EXTRA_COVER_TYPE) as? CoverType ?: CoverType.MAIN_COVER)
        }
    }

    override fun onResume() {
        super.onResume()
        // The covers the trackers know as screens; the specials' cover is reported by none.
        when (coverType()) {
            CoverType.MAIN_COVER -> analytics.onScreenView(CoverScreenView)
            CoverType.GAUCHA_COVER -> analytics.onScreenView(GauchaCoverScreenView)
            else -> Unit
        }
    }

    private fun coverType() = intent.getSerializableExtra(EXTRA_COVER_TYPE) as? CoverType ?: CoverType.MAIN_COVER

    private fun render(state: ViewState<List<CoverItemUiModel>>) {
        progressCover.isVisible = state is ViewState.Loading
        txtCoverError.isVisible = state is ViewState.Failed
        if (state is ViewState.Success) {
            items.clear()
            items.addAll(state.data)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Where every link of the screen goes: to the screen the app has for it.
     */
    fun openLink(url: String) {
        analytics.onClickCoverLink(url)
        screenNavigator.open(this, url)
    }

    override fun onClickLink(url: String) = openLink(url)

    override fun onClickShare(url: String) = ShareUtil.shareUrl(this, url)

    // A card that runs its own save callback (the two-column areas) flips and redraws the
    // article itself. Saved articles are kept by the saved-items screen, not here.
    override fun onClickSave(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) {
        if (!hasSaveIconListener) toggleSaved(item, position)
    }

    override fun onClickDelete(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) {
        if (!hasSaveIconListener) toggleSaved(item, position)
    }

    private fun toggleSaved(item: ArticleUiModel, position: Int) {
        item.isLocalSaved = !item.isLocalSaved
        adapter.notifyItemChanged(position)
    }

    override fun onClickCollapse(position: Int) = coverViewModel.toggleCollapse(position)

    override fun onClickLoadMore() = coverViewModel.loadMore()

    // Regional areas reach the cover as empty rows (CoverItemMapper), so no region title is shown
    // and there is no region to change here.
    override fun onClickChangeRegion() {}

    companion object {
        private const val EXTRA_COVER_TYPE = "coverType"

        fun launchIntent(context: Context, coverType: CoverType): Intent =
            Intent(context, MainActivity::class.java).putExtra(EXTRA_COVER_TYPE, coverType)
    }
}
