package com.quamevan.jornais.feature.articles.common.delegate

import com.quamevan.jornais.feature.articles.common.GameContentItemUiModel
import com.quamevan.jornais.feature.articles.latestnews.LatestNewsAdapter
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.feature.theme.helper.SportsThemeHelper
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The cards of a team's games carousel: each match by its state (live, finished, scheduled) and
 * the call-to-action card. items is the carousel's own list, so a card replaced in it is redrawn
 * by notifying its position.
 */
class CarouselGamesAdapterDelegate(
    items: List<GameContentItemUiModel>,
    listener: LatestNewsAdapter.LatestNewsListener,
    color: Int,
    themeHelper: SportsThemeHelper
) : ListDelegationAdapter<List<Any>>() {

    init {
        delegatesManager.apply {
            addDelegate(CarouselGamesLiveDelegate(listener, color, themeHelper))
            addDelegate(CarouselGamesNormalFinishedDelegate(listener, color, themeHelper))
            addDelegate(CarouselGamesNormalScheduledDelegate(listener, color, themeHelper))
            addDelegate(CarouselGamesCustomCardDelegate(listener, color, themeHelper))
            // A match in progress waits for its live card (the live feed); until then it takes no space.
            setFallbackDelegate(FallbackDelegate())
        }
        setItems(items)
    }
}
