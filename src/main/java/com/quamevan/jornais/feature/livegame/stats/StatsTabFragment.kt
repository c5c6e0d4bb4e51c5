/*
 * Shows the stats tab: it builds the adapter, renders each state the view model posts and asks for
 * the statistics only when the view model holds none yet, so a view drawn again reuses the last
 * state. Taps on a team go to the view model, which maps the same response again for that team.
 * Taps on a past match open its link through the navigator.
 */
package com.quamevan.jornais.feature.livegame.stats

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.listener.ChampionshipTableClickListener
import com.quamevan.jornais.feature.livegame.GameAreaTabFragment
import com.quamevan.jornais.feature.livegame.stats.listener.StatsTeamsClickListener
import com.quamevan.jornais.feature.livegame.stats.model.StatsGameAdsUiModel
import com.quamevan.jornais.feature.main.ScreenNavigator
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The stats tab; a crest of the possession row shows that team's field zones, and a past match opens its page.
 */
class StatsTabFragment : GameAreaTabFragment(), StatsTeamsClickListener, ChampionshipTableClickListener {

    private val viewModel by viewModel<StatsTabViewModel>()
    private val themeHelper: LiveGameThemeHelper by inject()
    private val screenNavigator: ScreenNavigator by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter(StatsTabAdapter(items, args.section, args.secondaryColor, this, this, themeHelper))
        // The lambda is true only when a row other than the ad is present; for the single-ad list
        // the mapper gives when the game has no stats, it is false.
        viewModel.stats.observe(viewLifecycleOwner, Observer { state ->
            render(state) { rows -> rows.any { it !is StatsGameAdsUiModel } }
        })
        // Checking the value keeps a redrawn view from starting a second request while the first
        // one's state is still held.
        if (viewModel.stats.value == null) viewModel.fetchStats(args.documentId, args.status, args.secondaryColor)
    }

    /**
     * The view model keeps the choice and reposts the rows for it.
     */
    override fun onClickTeam(isHome: Boolean) = viewModel.selectTeam(isHome)

    override fun onClickChampionship(link: String, type: Analytics.ScheduleChampionShipTableActionType) =
        screenNavigator.open(requireContext(), link)
}
