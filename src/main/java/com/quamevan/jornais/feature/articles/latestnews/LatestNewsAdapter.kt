package com.quamevan.jornais.feature.articles.latestnews

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.quamevan.jornais.feature.articles.common.delegate.AdvertisingDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AdvertisingLatestNewsDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaStatisticContainerDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AdvertisingNativeDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaContainerDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaEmptyDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaLoadMoreDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaSeeMoreDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaSeeMoreDelegateColumnist
import com.quamevan.jornais.feature.articles.common.delegate.AreaSeparatorDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaTitleColumnistDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaTitleDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaTitleRS2Delegate
import com.quamevan.jornais.feature.articles.common.delegate.ArticleHeadlineBigDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ArticleHeadlineBigTopDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ArticleHeadlineDelegate
import com.quamevan.jornais.feature.articles.common.delegate.EditorialAdvertisingDelegate
import com.quamevan.jornais.feature.articles.common.delegate.FilterDelegate
import com.quamevan.jornais.feature.articles.common.delegate.SubMenuDelegate
import com.quamevan.jornais.feature.articles.common.listener.FilterListener
import com.quamevan.jornais.feature.articles.cover.CoverAdapter
import com.quamevan.jornais.feature.articles.common.listener.LiveGameListener
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.feature.theme.helper.DefaultThemeHelper
import com.quamevan.jornais.newgzh.articles.NewGzhArticleColumnDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleDefaultDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleExternalDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleGauchaDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleHighlightGrayDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleMostReadDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareBottomDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareOverlayBottomDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareOverlayTopDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleSquareTopDelegate
import com.quamevan.jornais.newgzh.articles.NewGzhArticleTimedSimpleDelegate
import com.quamevan.jornais.newgzh.articles.areas.NewGzhAreaDividedTwoCardsDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderColumnistDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderDigitalOffersDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderEditorialDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderGauchaDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderMainCoverDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderProductCoverDelegate
import com.quamevan.jornais.newgzh.header.NewGzhHeaderTeamDelegate
import com.quamevan.jornais.newgzh.hotnews.NewGzhHotNewsDelegate
import com.quamevan.jornais.newgzh.hottopics.NewGzhSubMenuDelegate
import com.quamevan.jornais.newgzh.offers.NewGzhAreaFillSliderDelegate
import com.quamevan.jornais.newgzh.seemore.NewGzhAreaLoadMoreDelegate
import com.quamevan.jornais.newgzh.seemore.NewGzhAreaSeeMoreDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleDeckDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleDefaultDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleOverlapTopDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleRegionDelegate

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
        // The cover's delegates in the cover's order, then the filter and the list's ad, which
        // no other delegate takes.
        delegatesManager.apply {
            addDelegate(NewGzhHeaderMainCoverDelegate())
            addDelegate(NewGzhHeaderEditorialDelegate())
            addDelegate(NewGzhHeaderProductCoverDelegate())
            addDelegate(NewGzhHeaderTeamDelegate())
            addDelegate(NewGzhHeaderColumnistDelegate())
            addDelegate(NewGzhHeaderGauchaDelegate())
            addDelegate(NewGzhHeaderDigitalOffersDelegate())

            addDelegate(ArticleHeadlineDelegate(listener, DefaultThemeHelper))
            addDelegate(ArticleHeadlineBigDelegate(listener))
            addDelegate(ArticleHeadlineBigTopDelegate(listener))

            addDelegate(NewGzhArticleDefaultDelegate(listener))
            addDelegate(NewGzhArticleSquareDelegate(listener))
            addDelegate(NewGzhArticleSquareTopDelegate(listener))
            addDelegate(NewGzhArticleSquareBottomDelegate(listener))
            addDelegate(NewGzhArticleSquareOverlayTopDelegate(listener))
            addDelegate(NewGzhArticleSquareOverlayBottomDelegate(listener))
            addDelegate(NewGzhArticleHighlightGrayDelegate(listener))
            addDelegate(NewGzhArticleGauchaDelegate(listener))
            addDelegate(NewGzhArticleMostReadDelegate(listener))
            addDelegate(NewGzhArticleTimedSimpleDelegate(listener))
            addDelegate(NewGzhArticleExternalDelegate(listener))
            addDelegate(NewGzhArticleColumnDelegate(listener))
            addDelegate(NewGzhAreaDividedTwoCardsDelegate(listener, null))
            addDelegate(NewGzhHotNewsDelegate(listener))
            addDelegate(NewGzhSubMenuDelegate(listener, DefaultThemeHelper))
            addDelegate(NewGzhAreaFillSliderDelegate(listener))

            addDelegate(NewGzhAreaTitleDefaultDelegate(listener))
            addDelegate(NewGzhAreaTitleDeckDelegate())
            addDelegate(NewGzhAreaTitleOverlapTopDelegate())
            addDelegate(NewGzhAreaTitleRegionDelegate(listener))
            addDelegate(NewGzhAreaSeeMoreDelegate(listener, null))
            addDelegate(NewGzhAreaLoadMoreDelegate(listener))

            addDelegate(AreaTitleDelegate(listener, DefaultThemeHelper))
            addDelegate(AreaTitleColumnistDelegate(listener))
            addDelegate(AreaTitleRS2Delegate(listener))
            addDelegate(AreaSeeMoreDelegate(listener, null))
            addDelegate(AreaSeeMoreDelegateColumnist(listener))
            addDelegate(AreaLoadMoreDelegate(listener))
            addDelegate(AreaSeparatorDelegate())
            addDelegate(AreaContainerDelegate(listener))
            addDelegate(SubMenuDelegate(listener, DefaultThemeHelper))
            addDelegate(AreaEmptyDelegate())
            addDelegate(AreaStatisticContainerDelegate(listener, listener, DefaultThemeHelper))

            // Ads: native slots, one banner delegate per slot id the covers use, and the ads
            // between the latest news.
            addDelegate(AdvertisingNativeDelegate())
            AD_SLOTS.forEach { addDelegate(AdvertisingDelegate(it)) }
            addDelegate(EditorialAdvertisingDelegate())

            addDelegate(FilterDelegate(listener))
            addDelegate(AdvertisingLatestNewsDelegate())

            // Items no delegate accepts are drawn by the fallback instead of failing.
            setFallbackDelegate(FallbackDelegate())
        }
        setItems(items)
    }

    private companion object {
        val AD_SLOTS = listOf("horizontal_1", "retangulo_1", "retangulo_2", "retangulo_3", "retangulo_4", "retangulo_5")
    }
}
