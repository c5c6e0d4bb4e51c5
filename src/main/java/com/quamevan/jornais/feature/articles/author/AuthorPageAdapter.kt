/*
 * Draws the author page's mixed rows by handing each item to the first delegate added that accepts
 * it. Every interactive delegate reports to the same CoverAdapter.CoverListener. The adapter keeps
 * the caller's list itself, so the caller refills that list and notifies the adapter.
 */
package com.quamevan.jornais.feature.articles.author

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.quamevan.jornais.feature.articles.author.delegate.AuthorProfileDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AdvertisingDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaTitleColumnistDelegate
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleDefaultDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleTimedSimpleDelegate
import com.quamevan.jornais.newgzh.seemore.NewGzhAreaLoadMoreDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleDefaultDelegate

/**
 * An author's page: the superbanner, the profile, the "latest by" title and the author's articles
 * with the row that loads more.
 */
class AuthorPageAdapter(
    items: List<Any>,
    listener: CoverAdapter.CoverListener
) : ListDelegationAdapter<List<Any>>() {

    init {
        delegatesManager.apply {
            // Claims only the advertising row with this slot id.
            addDelegate(AdvertisingDelegate(SUPERBANNER))
            addDelegate(AuthorProfileDelegate(listener))
            addDelegate(NewGzhAreaTitleDefaultDelegate(listener))
            addDelegate(AreaTitleColumnistDelegate(listener))
            addDelegate(NewGzhArticleDefaultDelegate(listener))
            addDelegate(NewGzhArticleSquareDelegate(listener))
            addDelegate(NewGzhArticleTimedSimpleDelegate(listener))
            addDelegate(NewGzhAreaLoadMoreDelegate(listener))
            // Items that no delegate claims go to FallbackDelegate instead of making the manager
            // throw.
            setFallbackDelegate(FallbackDelegate())
        }
        // Keeps the very list it was given, not a copy.
        setItems(items)
    }

    private companion object {
        // The slot AuthorPageContentMapper puts above the profile.
        const val SUPERBANNER = "slot-superbanner-1"
    }
}
