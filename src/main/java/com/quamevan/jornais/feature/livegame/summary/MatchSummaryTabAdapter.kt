/*
 * Hands each summary row to the delegate that accepts it: the events list, the ad or the ad block,
 * with the section and theme going to both ad delegates. Rows no delegate accepts are drawn by the
 * fallback.
 */
package com.quamevan.jornais.feature.livegame.summary

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.feature.livegame.summary.delegate.MatchSummaryAdsBlockDelegate
import com.quamevan.jornais.feature.livegame.summary.delegate.MatchSummaryAdsDelegate
import com.quamevan.jornais.feature.livegame.summary.delegate.MatchSummaryListEventsDelegate
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper

/**
 * The rows of the summary tab: the match events and the two ads.
 */
class MatchSummaryTabAdapter(
    items: List<Any>,
    section: String,
    themeHelper: LiveGameThemeHelper
) : ListDelegationAdapter<List<Any>>() {

    init {
        delegatesManager.apply {
            addDelegate(MatchSummaryListEventsDelegate())
            addDelegate(MatchSummaryAdsDelegate(section, themeHelper))
            addDelegate(MatchSummaryAdsBlockDelegate(section, themeHelper))
            setFallbackDelegate(FallbackDelegate())
        }
        // The given list is kept as the adapter's items.
        setItems(items)
    }
}
