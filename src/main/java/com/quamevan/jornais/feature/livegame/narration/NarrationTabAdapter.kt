/*
 * Builds the narration tab's adapter from delegates for the loader row, the entries and two kinds
 * of ad, handing each row to the first delegate that accepts it.
 */
package com.quamevan.jornais.feature.livegame.narration

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.quamevan.jornais.feature.articles.detail.listener.ArticleImageListener
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.feature.livegame.narration.delegate.NarrationAdvertisingDelegate
import com.quamevan.jornais.feature.livegame.narration.delegate.NarrationAdvertisingGoalDelegate
import com.quamevan.jornais.feature.livegame.narration.delegate.NarrationLoaderDelegate
import com.quamevan.jornais.feature.livegame.narration.delegate.NarrationTabDelegate
import com.quamevan.jornais.feature.theme.helper.LiveGameThemeHelper

/**
 * The rows of the narration tab: the loader, the entries (with their images) and the ads between them.
 */
class NarrationTabAdapter(
    items: List<Any>,
    section: String,
    imageListener: ArticleImageListener,
    themeHelper: LiveGameThemeHelper
) : ListDelegationAdapter<List<Any>>() {

    init {
        delegatesManager.apply {
            addDelegate(NarrationLoaderDelegate(themeHelper))
            // imageListener reaches only the entry delegate.
            addDelegate(NarrationTabDelegate(imageListener))
            addDelegate(NarrationAdvertisingDelegate(section, null, themeHelper))
            addDelegate(NarrationAdvertisingGoalDelegate(section, themeHelper))
            // Rows that no delegate accepts go here instead of raising an error.
            setFallbackDelegate(FallbackDelegate())
        }
        // Keeps the caller's list itself, so rows changed in it show after a notify.
        setItems(items)
    }
}
