package com.quamevan.jornais.feature.articles.latestnews

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.quamevan.jornais.feature.articles.common.delegate.AdvertisingLatestNewsDelegate
import com.quamevan.jornais.feature.articles.common.delegate.FilterDelegate
import com.quamevan.jornais.feature.articles.common.listener.FilterListener
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.feature.articles.common.listener.LiveGameListener
import com.quamevan.jornais.feature.common.FallbackDelegate

/**
 * The rows of a latest-news list (a section's or a tag's): the filter, the ad above the list, the
 * articles in the cards of the cover, the ads between pages and the load-more row.
 */
class LatestNewsAdapter<L>(
    items: List<Any>,
    listener: L
) : ListDelegationAdapter<List<Any>>() where L : CoverAdapter.CoverListener, L : FilterListener {

    /**
     * The game cards' clicks; the cover's listener takes them too.
     */
    interface LatestNewsListener : LiveGameListener

    init {
        // The cover's article delegates in the cover's order, then the filter and the list's ad,
        // which no other delegate takes.
        delegatesManager.apply {
            CoverAdapter.addArticleDelegates(this, listener)

            addDelegate(FilterDelegate(listener))
            addDelegate(AdvertisingLatestNewsDelegate())

            // Items no delegate accepts are drawn by the fallback instead of failing.
            setFallbackDelegate(FallbackDelegate())
        }
        setItems(items)
    }
}
