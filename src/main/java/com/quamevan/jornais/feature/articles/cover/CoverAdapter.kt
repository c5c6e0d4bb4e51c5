/*
 * Builds the adapter that draws a whole cover: the constructor fills delegatesManager and sets a
 * fallback, and only then hands over the rows. One CoverListener, implemented by the screen, goes
 * to every delegate that takes a listener, so each callback a row can fire lands in the same
 * object. The headers, article cards, area rows and ads are registered by a companion function
 * that takes any AdapterDelegatesManager. Another list can therefore get that exact set and order
 * without building a CoverAdapter. Since a row goes to the earliest delegate that accepts it,
 * moving an addDelegate call can change how rows look.
 */
package com.quamevan.jornais.feature.articles.cover

import com.quamevan.jornais.feature.articles.common.delegate.AdvertisingDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AdvertisingNativeDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaContainerDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaEmptyDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaLoadMoreDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaSeeMoreDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaSeeMoreDelegateColumnist
import com.quamevan.jornais.feature.articles.common.delegate.AreaSeparatorDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaStatisticContainerDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaTitleColumnistDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaTitleDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaTitleRS2Delegate
import com.quamevan.jornais.feature.articles.common.delegate.EditorialAdvertisingDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ArticleHeadlineBigDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ArticleHeadlineBigTopDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ArticleHeadlineDelegate
import com.quamevan.jornais.feature.articles.common.delegate.SubMenuDelegate
import com.quamevan.jornais.feature.articles.common.delegate.BreakNewsDelegate
import com.quamevan.jornais.feature.articles.common.delegate.CarouselDelegate
import com.quamevan.jornais.feature.articles.common.delegate.CarouselGamesDelegate
import com.quamevan.jornais.feature.articles.common.delegate.CoverEmbedLessVersionKitkatDelegate
import com.quamevan.jornais.feature.articles.common.delegate.EditorialDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ImageContentDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ProgramsCarouselDelegate
import com.quamevan.jornais.feature.articles.common.delegate.StorylyContentDelegate
import com.quamevan.jornais.feature.articles.common.delegate.WeatherDelegate
import com.quamevan.jornais.feature.articles.common.listener.ArticleErrorListener
import com.quamevan.jornais.feature.articles.common.listener.BreakNewsListener
import com.quamevan.jornais.feature.articles.common.delegate.ErrorCoverDelegate
import com.quamevan.jornais.feature.articles.common.listener.NewspaperListener
import com.quamevan.jornais.feature.articles.gaucha.GauchaScheduleListener
import com.quamevan.jornais.feature.articles.latestnews.LatestNewsAdapter
import com.quamevan.jornais.feature.theme.helper.DefaultSportsThemeHelper
import com.quamevan.jornais.newgzh.audio.NewGzhAudioGauchaDelegate
import com.quamevan.jornais.newgzh.collapsablearea.CollapsableAreaDelegate
import com.quamevan.jornais.newgzh.gaucha.GauchaScheduleDelegate
import com.quamevan.jornais.newgzh.gaucha.NewGzhAreaTitleScheduleDelegate
import com.quamevan.jornais.newgzh.gaucha.NewGzhHeroDelegate
import com.quamevan.jornais.newgzh.images.NewGzhImageDefaultDelegate
import com.quamevan.jornais.newgzh.images.NewGzhImageGallerySimpleDelegate
import com.quamevan.jornais.newgzh.newspaper.NewGzhNewsPaperDelegate
import com.quamevan.jornais.newgzh.offers.NewGzhOffersItemDelegate
import com.quamevan.jornais.newgzh.rivalgame.NewGzhGameRivalDelegate
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.articles.common.listener.ArticleLoadMoreListener
import com.quamevan.jornais.feature.articles.common.listener.RS2RegionsListener
import com.quamevan.jornais.feature.common.FallbackDelegate
import com.quamevan.jornais.feature.statistics.listener.StatisticAreaListener
import com.quamevan.jornais.feature.statistics.listener.StatisticChampionshipListener
import com.quamevan.jornais.feature.theme.helper.DefaultThemeHelper
import com.quamevan.jornais.newgzh.offers.NewGzhAreaFillSliderDelegate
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
import com.quamevan.jornais.newgzh.seemore.NewGzhAreaLoadMoreDelegate
import com.quamevan.jornais.newgzh.seemore.NewGzhAreaSeeMoreDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleDeckDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleDefaultDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleOverlapTopDelegate
import com.quamevan.jornais.newgzh.title.NewGzhAreaTitleRegionDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

/**
 * The rows of a cover; each item is drawn by the first registered delegate that accepts it.
 */
class CoverAdapter(
    items: List<Any>,
    listener: CoverListener
) : ListDelegationAdapter<List<Any>>() {

    /**
     * What the cover's rows ask of the screen: links, share, save, collapse, load more, regions,
     * the breaking news, the games, the newspaper and the radio schedule.
     */
    interface CoverListener : ArticleListener, ArticleLoadMoreListener, RS2RegionsListener, BreakNewsListener,
        LatestNewsAdapter.LatestNewsListener, NewspaperListener, GauchaScheduleListener, StatisticChampionshipListener,
        StatisticAreaListener, ArticleErrorListener

    /**
     * The manager is complete before setItems, so no row can be looked up while a delegate is
     * still missing.
     */
    init {
        // Registration order sets precedence. Articles of a headline type go to the headline
        // cards, the others to the card of their template (every template has one). Where a
        // newgzh delegate and an older one accept the same rows (titles, see-more, load-more,
        // containers, sub-menus, region titles), the newgzh one comes first and draws them.
        delegatesManager.apply {
            // Called first, so every header, article, area and ad delegate outranks the block
            // delegates added below for any row that both would accept.
            addArticleDelegates(this, listener)

            // The other blocks, one delegate for each kind of row. Image cards: the programs
            // carousel (no template) before the templates' cards and the plain image content.
            addDelegate(BreakNewsDelegate(listener, listener))
            addDelegate(WeatherDelegate(listener))
            // CoverListener includes NewspaperListener, so the read button of an edition card
            // reaches the screen.
            addDelegate(NewGzhNewsPaperDelegate(listener))
            // The games carousel takes DefaultSportsThemeHelper as a shared instance.
            // GameContentUiModel keeps its cards in a MutableList, and its live card is set later
            // from the live feed, so this row can change after it has been bound.
            addDelegate(CarouselGamesDelegate(listener, DefaultSportsThemeHelper))
            addDelegate(NewGzhGameRivalDelegate(listener))
            // DefaultThemeHelper is the same shared helper handed to the headline card, both
            // sub-menu delegates, the older area title and the statistics container.
            addDelegate(CarouselDelegate(listener, DefaultThemeHelper))
            addDelegate(EditorialDelegate(listener))
            addDelegate(ProgramsCarouselDelegate(listener))
            addDelegate(NewGzhImageDefaultDelegate(listener))
            addDelegate(NewGzhImageGallerySimpleDelegate(listener))
            // Last of the image-card delegates, so it only gets image rows that the programs
            // carousel and both newgzh image delegates turn down.
            addDelegate(ImageContentDelegate(listener))
            addDelegate(StorylyContentDelegate(listener))
            addDelegate(CoverEmbedLessVersionKitkatDelegate())
            addDelegate(NewGzhAudioGauchaDelegate(listener))
            // A collapsible group takes one position here. Its rows sit in
            // CollapsableAreaUiModel.items, not in this adapter's list. CoverListener carries
            // CollapseListener through ArticleListener.
            addDelegate(CollapsableAreaDelegate(listener))
            addDelegate(NewGzhOffersItemDelegate(listener))
            addDelegate(NewGzhHeroDelegate(listener))
            // The schedule title model and the schedule model each carry a nullable
            // GauchaScheduleDay, so either row can arrive without a day.
            addDelegate(NewGzhAreaTitleScheduleDelegate(listener))
            addDelegate(GauchaScheduleDelegate(listener))
            // CoverListener extends ArticleErrorListener, so the retry tap of the error row
            // reaches the screen's onClickRetry.
            addDelegate(ErrorCoverDelegate(listener))

            // Items no delegate accepts are drawn by the fallback instead of failing.
            setFallbackDelegate(FallbackDelegate())
        }
        // setItems only stores the list as given and notifies nothing. The caller's later changes
        // show only once the adapter is notified.
        setItems(items)
    }

    /**
     * Kept in the companion so the registration runs on any manager without an adapter instance;
     * AD_SLOTS is built once for the class.
     */
    companion object {
        /**
         * Each id becomes one AdvertisingDelegate, registered in this order; a slot id absent from
         * this list gets no banner delegate of its own.
         */
        private val AD_SLOTS = listOf("horizontal_1", "retangulo_1", "retangulo_2", "retangulo_3", "retangulo_4", "retangulo_5")

        /**
         * The headers, article cards, area rows and ads of the cover, in its order; the latest-news
         * lists draw their rows with the same.
         */
        fun addArticleDelegates(manager: AdapterDelegatesManager<List<Any>>, listener: CoverListener) {
            manager.apply {
                // Headers come before any card, so no article or area delegate is asked about a
                // header row first.
                addDelegate(NewGzhHeaderMainCoverDelegate())
                addDelegate(NewGzhHeaderEditorialDelegate())
                addDelegate(NewGzhHeaderProductCoverDelegate())
                addDelegate(NewGzhHeaderTeamDelegate())
                addDelegate(NewGzhHeaderColumnistDelegate())
                addDelegate(NewGzhHeaderGauchaDelegate())
                addDelegate(NewGzhHeaderDigitalOffersDelegate())

                // Of the three headline cards, only this one takes a theme helper; their order
                // decides which of them is offered a headline article first.
                addDelegate(ArticleHeadlineDelegate(listener, DefaultThemeHelper))
                addDelegate(ArticleHeadlineBigDelegate(listener))
                addDelegate(ArticleHeadlineBigTopDelegate(listener))

                // Twelve card delegates follow one another; their relative order matters only
                // where two of them accept the same article.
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
                // Region title; CoverListener includes RS2RegionsListener for the change-region
                // tap.
                addDelegate(NewGzhAreaTitleRegionDelegate(listener))
                addDelegate(NewGzhAreaSeeMoreDelegate(listener, null))
                // CoverListener includes ArticleLoadMoreListener for this row's tap.
                addDelegate(NewGzhAreaLoadMoreDelegate(listener))

                // From here on come the older area delegates; they only see rows that none of the
                // newgzh delegates above accepted.
                addDelegate(AreaTitleDelegate(listener, DefaultThemeHelper))
                addDelegate(AreaTitleColumnistDelegate(listener))
                addDelegate(AreaTitleRS2Delegate(listener))
                addDelegate(AreaSeeMoreDelegate(listener, null))
                addDelegate(AreaSeeMoreDelegateColumnist(listener))
                addDelegate(AreaLoadMoreDelegate(listener))
                // AreaSeparatorUiModel is a single object, so every separator row is the same
                // instance.
                addDelegate(AreaSeparatorDelegate())
                // AreaContainerUiModel holds its own items, so the cards of its two columns are
                // not positions of this list.
                addDelegate(AreaContainerDelegate(listener))
                addDelegate(SubMenuDelegate(listener, DefaultThemeHelper))
                addDelegate(AreaEmptyDelegate())
                // The same listener fills both listener parameters; CoverListener extends both
                // StatisticAreaListener and StatisticChampionshipListener.
                addDelegate(AreaStatisticContainerDelegate(listener, listener, DefaultThemeHelper))

                // Ads: native slots, one banner delegate per slot id the covers use, and the ads
                // between the latest news.
                addDelegate(AdvertisingNativeDelegate())
                // Six ids give six banner delegates, all registered after
                // AdvertisingNativeDelegate, so a row the native delegate accepts never reaches a
                // banner delegate.
                AD_SLOTS.forEach { addDelegate(AdvertisingDelegate(it)) }
                // Last delegate of the shared set; the block delegates added in init come after
                // it.
                addDelegate(EditorialAdvertisingDelegate())
            }
        }
    }
}
