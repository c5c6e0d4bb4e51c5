/*
 * Turns the stats tab's row list into views by handing each row to a registered delegate that
 * accepts it, with a fallback for rows none of them take. The section, theme helper and secondary
 * colour are passed down to the delegates that draw with them. The two listeners carry taps on a
 * team crest and on a past match back to whoever built the adapter.
 */
package com.quamevan.jornais.feature.livegame.stats

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.quamevan.jornais.feature.articles.common.listener.ChampionshipTableClickListener
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.feature.livegame.stats.delegate.StatsAfterGamePossessionDelegate
import com.quamevan.jornais.feature.livegame.stats.delegate.StatsAfterGamePossessionPercentDelegate
import com.quamevan.jornais.feature.livegame.stats.delegate.StatsAfterGameStatisticsDelegate
import com.quamevan.jornais.feature.livegame.stats.delegate.StatsBeforeGameImagesDelegate
import com.quamevan.jornais.feature.livegame.stats.delegate.StatsGameAdsDelegate
import com.quamevan.jornais.feature.livegame.stats.delegate.StatsGameSummaryDelegate
import com.quamevan.jornais.feature.livegame.stats.delegate.StatsMatchesDelegate
import com.quamevan.jornais.feature.livegame.stats.listener.StatsTeamsClickListener
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper

/**
 * The rows of the stats tab, before and after the kick-off, and the two teams' past matches.
 */
class StatsTabAdapter(
    items: List<Any>,
    section: String,
    secondaryColor: String?,
    listener: StatsTeamsClickListener,
    matchesListener: ChampionshipTableClickListener,
    themeHelper: LiveGameThemeHelper
) : ListDelegationAdapter<List<Any>>() {

    init {
        // The manager asks the delegates in the order they are added and uses the first that
        // accepts a row, so reordering can change which view a row gets.
        delegatesManager.apply {
            addDelegate(StatsBeforeGameImagesDelegate())
            addDelegate(StatsAfterGamePossessionPercentDelegate(themeHelper, secondaryColor))
            addDelegate(StatsAfterGamePossessionDelegate(listener, themeHelper))
            addDelegate(StatsAfterGameStatisticsDelegate(themeHelper))
            addDelegate(StatsGameSummaryDelegate(themeHelper, secondaryColor))
            addDelegate(StatsGameAdsDelegate(section, themeHelper))
            addDelegate(StatsMatchesDelegate(matchesListener, themeHelper))
            // A row of a type no delegate handles is drawn by the fallback instead of making the
            // manager throw.
            setFallbackDelegate(FallbackDelegate())
        }
        // Only the list reference is stored; the adapter shows whatever that list holds when it
        // binds.
        setItems(items)
    }
}
