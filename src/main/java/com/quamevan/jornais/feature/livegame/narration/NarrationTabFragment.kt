package com.quamevan.jornais.feature.livegame.narration

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.quamevan.jornais.R
import com.quamevan.jornais.feature.articles.detail.listener.ArticleImageListener
import com.quamevan.jornais.feature.articles.detail.model.ImageArticleUiModel
import com.quamevan.jornais.feature.livegame.GameAreaTabFragment
import com.quamevan.jornais.feature.livegame.narration.model.NarrationNormalUiModel
import com.quamevan.jornais.feature.main.ScreenNavigator
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The narration tab: the match minute by minute, newest first, kept up to date while it shows; an
 * entry's image opens in the image viewer, as an article's does.
 */
class NarrationTabFragment : GameAreaTabFragment(), ArticleImageListener {

    private val viewModel by viewModel<NarrationTabViewModel>()
    private val themeHelper: LiveGameThemeHelper by inject()
    private val screenNavigator: ScreenNavigator by inject()

    /**
     * A screen drawn anew keeps the view model's stream, so it asks for nothing again.
     */
    private var isFetched = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFetched = viewModel.teamSelectedType.value != null
        setAdapter(NarrationTabAdapter(items, args.section, this, themeHelper))
        viewModel.getFeedBackNarrationTab().observe(viewLifecycleOwner, Observer { state ->
            render(state) { rows -> rows.any { it is NarrationNormalUiModel } }
        })
        viewModel.openPaywall.observe(viewLifecycleOwner, Observer {
            screenNavigator.open(requireContext(), getString(R.string.subscribe_url))
        })
        // The entries are mapped for the reader's team (its goal ads), so the narration is asked
        // for once the team is known.
        viewModel.teamSelectedType.observe(viewLifecycleOwner, Observer {
            if (!isFetched) {
                isFetched = true
                viewModel.fetchNarration(args.documentId, args.status, args.source)
            }
        })
        if (!isFetched) {
            viewModel.checkIsPaywall()
            viewModel.fetchTeamSelected()
        }
    }

    override fun onClickShowImage(images: List<ImageArticleUiModel>, position: Int) =
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(images[position].src)))
}
