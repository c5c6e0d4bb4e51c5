package com.quamevan.jornais.feature.teamschedule

import com.quamevan.jornais.feature.articles.common.MatchGameUiModel
import com.quamevan.jornais.feature.articles.common.listener.ChampionshipTableClickListener
import com.quamevan.jornais.feature.teamschedule.delegate.TeamScheduleMatchDividerDelegate
import com.quamevan.jornais.feature.teamschedule.delegate.TeamScheduleMatchFinishedDelegate
import com.quamevan.jornais.feature.teamschedule.delegate.TeamScheduleMatchInProgressDelegate
import com.quamevan.jornais.feature.teamschedule.delegate.TeamScheduleMatchScheduledDelegate
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The match rows of a team: month dividers, finished, live and scheduled matches, each drawn by
 * the delegate of its state. color is the team's colour int; isLiveGameScreen is set when the
 * list sits inside a live game's stats tab.
 */
class TeamScheduleAdapter(
    items: List<MatchGameUiModel>,
    color: Int,
    listener: ChampionshipTableClickListener,
    liveGameThemeHelper: LiveGameThemeHelper,
    isLiveGameScreen: Boolean
) : ListDelegationAdapter<List<MatchGameUiModel>>() {

    init {
        delegatesManager.apply {
            addDelegate(TeamScheduleMatchDividerDelegate())
            addDelegate(TeamScheduleMatchFinishedDelegate(color, listener, liveGameThemeHelper, isLiveGameScreen))
            addDelegate(TeamScheduleMatchInProgressDelegate(color, listener, liveGameThemeHelper))
            addDelegate(TeamScheduleMatchScheduledDelegate(listener, liveGameThemeHelper))
        }
        setItems(items)
    }
}
