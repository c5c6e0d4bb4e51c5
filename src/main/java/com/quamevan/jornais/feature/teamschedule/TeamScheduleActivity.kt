/*
 * Shows a team's match schedule from the extras that launchIntent packs. onCreate reads the team,
 * sets up the toolbar and an adapter over the items list, then observes the view model's schedule.
 * It fetches only when the view model holds no state yet. render switches the progress and error
 * views and, on success, refills items in place before notifying the adapter. A tapped
 * championship link is logged against the screen URL and then opened through ScreenNavigator, and
 * every resume logs a screen view.
 */
package com.quamevan.jornais.feature.teamschedule

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ScheduleTablesScreenView
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.articles.common.MatchGameUiModel
import com.quamevan.jornais.feature.articles.common.listener.ChampionshipTableClickListener
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.common.model.MatchesUiModelMapper
import com.quamevan.jornais.feature.main.ScreenNavigator
import com.quamevan.jornais.feature.main.model.ScreenDataUiModel
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper

import kotlinx.android.synthetic.main.activity_team_schedule.*
import kotlinx.android.synthetic.main.toolbar_gzh.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A team's schedule (`/…/calendario-de-jogos`): its finished, live and scheduled matches; a match
 * opens its page.
 */
class TeamScheduleActivity : GzhActivity(), ChampionshipTableClickListener {

    private val teamScheduleViewModel by viewModel<TeamScheduleViewModel>()
    private val screenNavigator: ScreenNavigator by inject()
    private val analytics: Analytics by inject()

    /**
     * The adapter holds this same list, so it is refilled in place and then notified.
     */
    private val items = mutableListOf<MatchGameUiModel>()
    private lateinit var adapter: TeamScheduleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_team_schedule)

        // The team extra must be present, because a null here makes this cast throw; starting the
        // activity through launchIntent supplies it.
        val teamSelectedType = intent.getSerializableExtra(EXTRA_TEAM) as TeamSelectedType
        // The toolbar receives only the path of the screen URL, and a URL without a path gives an
        // empty string.
        gzhToolbar.setData(
            ToolbarData(title = getString(R.string.team_schedule_title), showMenu = false), false,
            teamSelectedType, Uri.parse(intent.getStringExtra(EXTRA_URL)).path.orEmpty()
        )
        val color = MatchesUiModelMapper.getColorByTeamTeamSelectedType(teamSelectedType, this)
        adapter = TeamScheduleAdapter(items, color, this, LiveGameThemeHelper(), false)
        recyclerSchedule.layoutManager = LinearLayoutManager(this)
        recyclerSchedule.adapter = adapter

        // The view model outlives the activity, so a recreated activity gets the held state
        // through this observer. The fetch below therefore runs only while no value exists yet.
        teamScheduleViewModel.schedule.observe(this, Observer { render(it) })
        if (teamScheduleViewModel.schedule.value == null) {
            teamScheduleViewModel.fetchSchedule(teamSelectedType, intent.getStringExtra(EXTRA_SECONDARY_COLOR))
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on each resume rather than once per creation, so returning to the screen counts
        // as another view.
        analytics.onScreenView(ScheduleTablesScreenView(intent.getStringExtra(EXTRA_URL).orEmpty()))
    }

    private fun render(state: ViewState<List<MatchGameUiModel>>) {
        // Loading shows only the progress view and Failed only the error text; Success hides both.
        progressSchedule.isVisible = state is ViewState.Loading
        txtScheduleError.isVisible = state is ViewState.Failed
        // Only Success touches the list; the other states leave whatever rows it already holds.
        if (state is ViewState.Success) {
            items.clear()
            items.addAll(state.data)
            // The whole content is replaced, so the adapter is told that all of its data changed.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onClickChampionship(link: String, type: Analytics.ScheduleChampionShipTableActionType) {
        // The click is logged before navigating, with this screen's URL, the tapped link and its
        // action type.
        analytics.onClickScheduleChampionShip(intent.getStringExtra(EXTRA_URL).orEmpty(), link, type)
        screenNavigator.open(this, link)
    }

    companion object {
        private const val EXTRA_TEAM = "team"
        private const val EXTRA_SECONDARY_COLOR = "secondaryColor"
        private const val EXTRA_URL = "url"

        /**
         * Packs the three extras that onCreate and onResume read back; the team extra is the one
         * onCreate cannot do without.
         */
        fun launchIntent(context: Context, screen: ScreenDataUiModel.TeamSchedule): Intent =
            Intent(context, TeamScheduleActivity::class.java)
                .putExtra(EXTRA_TEAM, screen.teamSelectedType)
                .putExtra(EXTRA_SECONDARY_COLOR, screen.secondaryColor)
                .putExtra(EXTRA_URL, screen.url)
    }
}
