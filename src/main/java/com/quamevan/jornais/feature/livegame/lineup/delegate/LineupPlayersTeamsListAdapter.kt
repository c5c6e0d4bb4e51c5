package com.quamevan.jornais.feature.livegame.lineup.delegate

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.quamevan.jornais.feature.livegame.lineup.listener.LineupManOfTheMatchListener
import com.quamevan.jornais.feature.livegame.lineup.model.LineupPlayerItemUiModel
import com.quamevan.jornais.feature.livegame.lineup.model.ManOfTheMatchVoteState
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper

/**
 * The player rows of one team; voteState says whether they offer the vote or the player's stats.
 */
class LineupPlayersTeamsListAdapter(
    players: List<LineupPlayerItemUiModel>,
    listener: LineupManOfTheMatchListener,
    voteState: ManOfTheMatchVoteState,
    themeHelper: LiveGameThemeHelper
) : ListDelegationAdapter<List<Any>>() {

    init {
        delegatesManager.addDelegate(LineupTabPlayerItemDelegate(listener, voteState, themeHelper))
        setItems(players)
    }
}
