package com.quamevan.jornais.feature.livegame.lineup.listener

import android.view.View

import com.quamevan.jornais.feature.livegame.lineup.model.ManOfTheMatchVoteState

interface LineupManOfTheMatchListener {
    /**
     * ENABLE opens the vote (hasVote: the reader is changing a vote already sent); DISABLE closes it.
     */
    fun onClickVoteManOfTheMatch(voteState: ManOfTheMatchVoteState, hasVote: Boolean)

    fun showTooltipInfo(view: View)

    fun onVotePlayer(playerId: String, name: String, teamName: String)

    fun onClickStatsPlayer(playerId: Int, name: String, teamName: String)
}
