/*
 * Builds the lineup tab's RecyclerView adapter by registering one delegate per kind of row model,
 * so each row in the list is drawn by a delegate that claims it. The listener, theme and theme
 * helper go only to the delegates that take them. The list given to the constructor becomes the
 * adapter's own list, so the fragment can refill it in place and notify to redraw the tab.
 */
package com.quamevan.jornais.feature.livegame.lineup

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.feature.livegame.lineup.delegate.LineupAdvertisingDelegate
import com.quamevan.jornais.feature.livegame.lineup.delegate.LineupAdvertisingManOfTheMatchDelegate
import com.quamevan.jornais.feature.livegame.lineup.delegate.LineupAdvertisingManOfTheMatchResultDelegate
import com.quamevan.jornais.feature.livegame.lineup.delegate.LineupPlayersTeamsListDelegate
import com.quamevan.jornais.feature.livegame.lineup.delegate.LineupTabHeaderTeamsDelegate
import com.quamevan.jornais.feature.livegame.lineup.delegate.LineupTabHeaderTeamsDelegateKitKat
import com.quamevan.jornais.feature.livegame.lineup.listener.LineupHeaderListener
import com.quamevan.jornais.feature.livegame.lineup.listener.LineupManOfTheMatchListener
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper

/**
 * The rows of the lineup tab: the team switch (the KitKat one where the mapper chose it), the
 * man-of-the-match vote or its result, the players and the ad. theme is the team's style the
 * switch is drawn with.
 */
class LineupTabAdapter(
    items: List<Any>,
    theme: Int,
    section: String,
    secondaryColor: String?,
    listener: Listener,
    themeHelper: LiveGameThemeHelper
) : ListDelegationAdapter<List<Any>>() {

    /**
     * Joins the header and man-of-the-match callbacks into one type, so a single object can serve
     * every delegate below.
     */
    interface Listener : LineupHeaderListener, LineupManOfTheMatchListener

    init {
        // For each row the manager uses the first registered delegate that accepts it, and it
        // numbers view types by registration order, so this order matters.
        delegatesManager.apply {
            addDelegate(LineupTabHeaderTeamsDelegate(theme, listener, themeHelper))
            // Both switch delegates are registered because the mapper puts only one of the two
            // switch rows in the list, chosen by Version.isVersionKitKat().
            addDelegate(LineupTabHeaderTeamsDelegateKitKat(theme, listener))
            addDelegate(LineupAdvertisingManOfTheMatchDelegate(listener, secondaryColor, themeHelper))
            addDelegate(LineupAdvertisingManOfTheMatchResultDelegate(listener))
            addDelegate(LineupPlayersTeamsListDelegate(listener, themeHelper))
            addDelegate(LineupAdvertisingDelegate(section, themeHelper))
            // Rows that no delegate accepts go to this fallback instead of raising an error.
            setFallbackDelegate(FallbackDelegate())
        }
        setItems(items)
    }
}
