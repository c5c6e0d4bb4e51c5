/*
 * Shows the summary tab: it builds the adapter, renders each state the view model posts and starts
 * the request only when the view model holds no state yet, so a redrawn view keeps the last
 * result.
 */
package com.quamevan.jornais.feature.livegame.summary

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.quamevan.jornais.feature.livegame.GameAreaTabFragment
import com.quamevan.jornais.feature.livegame.summary.model.MatchSummaryListEventsUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The summary tab: the match events period by period, between two ads.
 */
class MatchSummaryTabFragment : GameAreaTabFragment() {

    private val viewModel by viewModel<MatchSummaryTabViewModel>()
    private val themeHelper: LiveGameThemeHelper by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter(MatchSummaryTabAdapter(items, args.section, themeHelper))
        // True only when an events list is among the rows; the two ad rows alone do not count.
        viewModel.summary.observe(viewLifecycleOwner, Observer { state ->
            render(state) { rows -> rows.any { it is MatchSummaryListEventsUiModel } }
        })
        if (viewModel.summary.value == null) viewModel.fetchSummary(args.documentId, args.status, args.source)
    }
}
