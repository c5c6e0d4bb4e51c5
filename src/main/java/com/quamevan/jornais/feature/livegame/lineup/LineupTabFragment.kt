package com.quamevan.jornais.feature.livegame.lineup

import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer

import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ManOfTheMatchVoteData
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.articles.tooltip.TooltipDialog
import com.quamevan.jornais.feature.articles.tooltip.TooltipType
import com.quamevan.jornais.feature.common.ViewState
import com.quamevan.jornais.feature.livegame.GameAreaActivity
import com.quamevan.jornais.feature.livegame.GameAreaTabFragment
import com.quamevan.jornais.feature.livegame.lineup.model.LineupAdsManOfTheMatchUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupHeaderKitKatUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupHeaderUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupTeamsUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.LineupUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.ManOfTheMatchVoteState
import com.quamevan.jornais.feature.main.ScreenNavigator
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The lineup tab: the players of either team and, for the reader's team, the man-of-the-match
 * vote: the vote button lets the reader pick a player, a confirmation sends the vote, and the
 * card then shows the vote (or, after the match, the result).
 */
class LineupTabFragment : GameAreaTabFragment(), LineupTabAdapter.Listener {

    private val viewModel by viewModel<LineupTabViewModel>()
    private val themeHelper: LiveGameThemeHelper by inject()
    private val screenNavigator: ScreenNavigator by inject()

    /**
     * What the reader chose on this screen: the team shown and whether the vote is open. Rows that
     * arrive from the stream are drawn with them.
     */
    private var isAwaySelected: Boolean? = null
    private var voteState = ManOfTheMatchVoteState.DISABLE
    private var isFetched = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFetched = viewModel.getLineupTeamsViewState().value != null
        viewModel.getLineupTeamsViewState().observe(viewLifecycleOwner, Observer { state ->
            render(state.map { applyLocalState(it) }) { rows -> rows.any { it is LineupTeamsUiModel } }
        })
        viewModel.getVoteSend().observe(viewLifecycleOwner, Observer { onVoteSent(it) })
        viewModel.getOpenPaywall().observe(viewLifecycleOwner, Observer {
            screenNavigator.open(requireContext(), getString(R.string.subscribe_url))
        })
        // The team switch is drawn in the reader's team colours and the lineup is mapped for the
        // reader's team, so both wait for it.
        viewModel.getTeamSelectedType().observe(viewLifecycleOwner, Observer { team ->
            if (!hasAdapter) {
                setAdapter(LineupTabAdapter(items, themeOf(team), args.section, args.secondaryColor, this, themeHelper))
            }
            if (!isFetched) {
                isFetched = true
                fetchLineup(null)
            }
        })
        if (!isFetched) {
            viewModel.checkIsPaywall()
        }
        viewModel.fetchTeamSelected()
    }

    private fun fetchLineup(playerVoteName: String?) {
        viewModel.fetchLineup(args.documentId, args.homeTeamName, args.awayTeamName, args.source, args.status, playerVoteName)
    }

    private fun themeOf(team: TeamSelectedType): Int =
        when (team) {
            TeamSelectedType.TRICOLOR -> R.style.ThemeTricolor
            TeamSelectedType.COLORADO -> R.style.ThemeColorado
            else -> R.style.ThemeNeutral
        }

    private fun <T> ViewState<T>.map(transform: (T) -> T): ViewState<T> =
        if (this is ViewState.Success) ViewState.Success(transform(data)) else this

    private fun applyLocalState(rows: List<LineupUiModel>): List<LineupUiModel> {
        val away = isAwaySelected
            ?: rows.filterIsInstance<LineupTeamsUiModel>().firstOrNull()?.isSelectedTeamAway.also { isAwaySelected = it }
            ?: false
        return rows.map { row ->
            when (row) {
                is LineupHeaderUiModel -> row.copy(isSelectedTeamAway = away)
                is LineupHeaderKitKatUiModel -> row.copy(isSelectedTeamAway = away)
                is LineupTeamsUiModel -> row.copy(isSelectedTeamAway = away, manOfTheMatchVoteState = voteState)
                is LineupAdsManOfTheMatchUiModel -> row.copy(manOfTheMatchVoteState = voteState)
                else -> row
            }
        }
    }

    private fun redraw() {
        @Suppress("UNCHECKED_CAST")
        val rows = applyLocalState(items.toList() as List<LineupUiModel>)
        items.clear()
        items.addAll(rows)
        notifyItemsChanged()
    }

    override fun onChangeTeam(isAway: Boolean, teamName: String) {
        isAwaySelected = isAway
        viewModel.changeIsAwaySelected(isAway)
        redraw()
    }

    override fun onClickVoteManOfTheMatch(voteState: ManOfTheMatchVoteState, hasVote: Boolean) {
        this.voteState = voteState
        redraw()
    }

    override fun showTooltipInfo(view: View) {
        TooltipDialog.show(requireActivity(), R.string.man_of_the_match_tooltip, TooltipType.TOOLTIP_CENTER, R.string.man_of_the_match) {}
    }

    /**
     * Asks the reader to confirm before the vote goes to the server; the vote counts for the
     * reader's team.
     */
    override fun onVotePlayer(playerId: String, name: String, teamName: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.man_of_the_match_confirm, name))
            .setPositiveButton(R.string.man_of_the_match_confirm_yes) { _, _ ->
                viewModel.sendVotePlayer(
                    ManOfTheMatchVoteData(
                        temporeal_id = args.documentId,
                        device_id = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID).orEmpty(),
                        player_id = playerId,
                        player_team_name = teamName,
                        player_name = name,
                        ts = System.currentTimeMillis().toString(),
                        user_uid = "",
                        source = (viewModel.getTeamSelectedType().value ?: TeamSelectedType.NOT_SELECTED).title
                    )
                )
            }
            .setNegativeButton(R.string.man_of_the_match_confirm_no, null)
            .show()
    }

    /**
     * The match's statistics are on the stats tab.
     */
    override fun onClickStatsPlayer(playerId: Int, name: String, teamName: String) {
        (activity as? GameAreaActivity)?.showStatsTab()
    }

    /**
     * A recorded vote closes the vote and asks for the lineup again, which brings the card with
     * the vote (or the result); a failed one closes the vote and says so.
     */
    private fun onVoteSent(state: ViewState<ManOfTheMatchVoteData>) {
        when (state) {
            is ViewState.Success -> {
                voteState = ManOfTheMatchVoteState.DISABLE
                Toast.makeText(requireContext(), R.string.man_of_the_match_sent, Toast.LENGTH_SHORT).show()
                fetchLineup(state.data.player_name)
            }
            is ViewState.Failed -> {
                voteState = ManOfTheMatchVoteState.DISABLE
                redraw()
                Toast.makeText(requireContext(), R.string.man_of_the_match_failed, Toast.LENGTH_LONG).show()
            }
            else -> Unit
        }
    }
}
