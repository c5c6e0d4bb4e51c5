package com.quamevan.jornais.feature.digitaloffers

import com.quamevan.jornais.feature.articles.common.delegate.AreaSeparatorDelegate
import com.quamevan.jornais.feature.articles.common.listener.ArticleLoadMoreListener
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.feature.digitaloffers.delegates.DigitalOffersAreaTitleDelegate
import com.quamevan.jornais.feature.digitaloffers.delegates.DigitalOffersHighlightedOfferDelegate
import com.quamevan.jornais.feature.digitaloffers.delegates.DigitalOffersMainCoverDelegate
import com.quamevan.jornais.feature.digitaloffers.delegates.DigitalOffersRecentsPairDelegate
import com.quamevan.jornais.feature.digitaloffers.listener.DigitalOffersListener
import com.quamevan.jornais.newgzh.header.NewGzhHeaderDigitalOffersDelegate
import com.quamevan.jornais.newgzh.seemore.NewGzhAreaLoadMoreDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The rows of the offers cover: its header, the slider of offers, the area titles, the highlighted
 * offer, the recent offers two by two and the row that loads more of them.
 */
class DigitalOffersAdapter(
    items: List<Any>,
    listener: DigitalOffersCoverListener
) : ListDelegationAdapter<List<Any>>() {

    interface DigitalOffersCoverListener : DigitalOffersListener, ArticleLoadMoreListener

    init {
        delegatesManager.apply {
            addDelegate(NewGzhHeaderDigitalOffersDelegate())
            addDelegate(DigitalOffersMainCoverDelegate(listener))
            addDelegate(DigitalOffersAreaTitleDelegate())
            addDelegate(DigitalOffersHighlightedOfferDelegate(listener))
            addDelegate(DigitalOffersRecentsPairDelegate(listener))
            addDelegate(NewGzhAreaLoadMoreDelegate(listener))
            addDelegate(AreaSeparatorDelegate())

            // Items no delegate accepts (the notice that there are no recent offers) take no space.
            setFallbackDelegate(FallbackDelegate())
        }
        setItems(items)
    }
}
