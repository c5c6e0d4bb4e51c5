/*
 * Hosts the statistics list: the intent's extras choose team or player, the view model builds
 * every row, and this screen only copies each posted list into the items list it shares with the
 * adapter. Taps come back through StatisticsDetailListener. A chip is logged to analytics and
 * handed to the view model, a player starts this same activity again with the player's extras, and
 * retry is passed straight through. Fetching starts only while the view model has no rows, so a
 * recreated screen keeps what it had.
 */
package com.quamevan.jornais.feature.statistics

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.quamevan.jornais.GzhActivity
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.services.Analytics
import com.quamevan.jornais.feature.common.ToolbarData
import com.quamevan.jornais.feature.statistics.model.StatisticPlayerItemUiModel
import com.quamevan.jornais.feature.statistics.model.StatisticsChampionshipUiModel

import kotlinx.android.synthetic.main.activity_statistics_detail.*
import kotlinx.android.synthetic.main.toolbar_gzh.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The statistics of a team (a tricolor page shows Grêmio's, any other Inter's) or of one of its
 * players: a chip shows another championship, a player opens the player's statistics.
 */
class StatisticsDetailActivity : GzhActivity(), StatisticsDetailAdapter.StatisticsDetailListener {

    private val statisticsDetailViewModel by viewModel<StatisticsDetailViewModel>()
    private val analytics: Analytics by inject()

    /**
     * The adapter holds this same list, so it is refilled in place and then notified.
     */
    private val items = mutableListOf<Any>()
    private val adapter = StatisticsDetailAdapter(items, this)

    /**
     * launchIntent always writes this extra; it is read from the intent again on each access.
     */
    private val teamSelectedType: TeamSelectedType
        get() = intent.getSerializableExtra(EXTRA_TEAM) as TeamSelectedType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_statistics_detail)
        // A player's screen is titled with the player's name, a team's with the generic statistics
        // title.
        val title = intent.getStringExtra(EXTRA_PLAYER_NAME) ?: getString(R.string.statistics_title)
        gzhToolbar.setData(ToolbarData(title = title, showMenu = false), false, teamSelectedType, SECTIONS)

        recyclerStatistics.layoutManager = LinearLayoutManager(this)
        recyclerStatistics.adapter = adapter

        statisticsDetailViewModel.rows.observe(this, Observer { render(it) })
        // rows lives in the view model and survives recreation, so a non-null value means a fetch
        // already ran (loading, error or content), and fetching again would restart it.
        if (statisticsDetailViewModel.rows.value == null) {
            statisticsDetailViewModel.fetchStatistics(
                teamSelectedType,
                intent.getStringExtra(EXTRA_PLAYER_ID),
                intent.getStringExtra(EXTRA_SECONDARY_COLOR)
            )
        }
    }

    /**
     * notifyDataSetChanged, because each post is a whole new list rather than a change to the old
     * one.
     */
    private fun render(rows: List<Any>) {
        items.clear()
        items.addAll(rows)
        adapter.notifyDataSetChanged()
    }

    override fun onClickChampionship(model: StatisticsChampionshipUiModel) {
        analytics.onClickChampionshipStatistics(model.name, teamSelectedType)
        statisticsDetailViewModel.selectChampionship(model)
    }

    override fun onClickPlayer(player: StatisticPlayerItemUiModel) {
        // The championship is read before leaving the screen; with none checked the logged name is
        // empty.
        analytics.onClickPlayerStatistics(player.name, statisticsDetailViewModel.checkedChampionship?.name.orEmpty())
        // The secondary colour is carried over from this screen's intent, and the team stays the
        // same.
        startActivity(launchIntent(this, teamSelectedType, intent.getStringExtra(EXTRA_SECONDARY_COLOR), player))
    }

    override fun onClickRetry() = statisticsDetailViewModel.retry()

    companion object {
        private const val EXTRA_TEAM = "team"
        private const val EXTRA_SECONDARY_COLOR = "secondaryColor"
        private const val EXTRA_PLAYER_ID = "playerId"
        private const val EXTRA_PLAYER_NAME = "playerName"
        // The statistics' page, as the toolbar takes it.
        private const val SECTIONS = "/esportes/estatisticas"

        /**
         * The team's statistics, or the player's when one is given.
         */
        fun launchIntent(
            context: Context,
            teamSelectedType: TeamSelectedType,
            secondaryColor: String? = null,
            player: StatisticPlayerItemUiModel? = null
        ): Intent =
            Intent(context, StatisticsDetailActivity::class.java)
                .putExtra(EXTRA_TEAM, teamSelectedType)
                .putExtra(EXTRA_SECONDARY_COLOR, secondaryColor)
                .putExtra(EXTRA_PLAYER_ID, player?.id)
                .putExtra(EXTRA_PLAYER_NAME, player?.name)
    }
}
