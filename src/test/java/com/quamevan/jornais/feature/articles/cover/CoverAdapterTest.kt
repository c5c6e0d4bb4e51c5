package com.quamevan.jornais.feature.articles.cover

import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.domain.entity.ArticleTemplate.*
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.domain.entity.TitleTemplate
import com.quamevan.jornais.feature.articles.common.AreaContainerUiModel
import com.quamevan.jornais.feature.articles.common.AreaFillSliderUiModel
import com.quamevan.jornais.feature.articles.common.AreaEmptyUiModel
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreColumnistUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeeMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaSeparatorUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleColumnistUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleRS2UiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.ArticleColumnUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.feature.articles.common.HotNewsUiModel
import com.quamevan.jornais.feature.articles.common.SubMenuUiModel
import com.quamevan.jornais.feature.articles.common.WeatherUiModel
import com.quamevan.jornais.feature.articles.common.delegate.AreaEmptyDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaSeeMoreDelegateColumnist
import com.quamevan.jornais.feature.articles.common.delegate.AreaSeparatorDelegate
import com.quamevan.jornais.feature.articles.common.delegate.AreaTitleColumnistDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ArticleHeadlineBigDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ArticleHeadlineBigTopDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ArticleHeadlineDelegate
import com.quamevan.jornais.feature.articles.common.listener.ArticleListener
import com.quamevan.jornais.feature.common.FallbackDelegate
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
import com.quamevan.jornais.util.CollapseState
import com.hannesdorfmann.adapterdelegates4.AbsDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.quamevan.jornais.feature.statistics.model.StatisticsChampionshipUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass

/**
 * Which delegate of the cover draws which row: headers by template, articles by type and then by
 * template, titles by template, and one delegate for each other kind of row.
 */
@RunWith(RobolectricTestRunner::class)
class CoverAdapterTest {

    private fun article(template: ArticleTemplate, type: ArticleType = ArticleType.NORMAL) = ArticleUiModel(
        "1", 0, null, "Deck", null, "Manchete", null, "https://news.example/a", false, null, null, 0L, false,
        template = template, authorName = "Ana", showExclusive = false, isBranded = false, typeCover = CoverType.MAIN_COVER, type = type
    )

    private fun title(template: TitleTemplate) =
        AreaTitleUiModel(0, null, null, null, null, "Título", false, CollapseState.Show, templateType = template)

    private val rules: List<Pair<Any, KClass<*>>> = listOf(
        HeaderUiModel(HeaderTemplate.MAIN_COVER) to NewGzhHeaderMainCoverDelegate::class,
        HeaderUiModel(HeaderTemplate.EDITORIAL) to NewGzhHeaderEditorialDelegate::class,
        HeaderUiModel(HeaderTemplate.PRODUCT_COVER) to NewGzhHeaderProductCoverDelegate::class,
        HeaderUiModel(HeaderTemplate.TEAM) to NewGzhHeaderTeamDelegate::class,
        HeaderUiModel(HeaderTemplate.COLUMNIST) to NewGzhHeaderColumnistDelegate::class,
        HeaderUiModel(HeaderTemplate.GAUCHA_COVER) to NewGzhHeaderGauchaDelegate::class,
        HeaderUiModel(HeaderTemplate.DIGITAL_OFFERS) to NewGzhHeaderDigitalOffersDelegate::class,

        article(SQUARE, ArticleType.HEADLINE) to ArticleHeadlineDelegate::class,
        article(SQUARE, ArticleType.HEADLINE_BIG) to ArticleHeadlineBigDelegate::class,
        article(SQUARE, ArticleType.HEADLINE_TOP) to ArticleHeadlineBigTopDelegate::class,

        article(DEFAULT) to NewGzhArticleDefaultDelegate::class,
        article(BOLD) to NewGzhArticleDefaultDelegate::class,
        article(TIMED_DEFAULT) to NewGzhArticleDefaultDelegate::class,
        article(TIMED_SQUARE) to NewGzhArticleDefaultDelegate::class,
        article(SQUARE) to NewGzhArticleSquareDelegate::class,
        article(SQUARE_TOP) to NewGzhArticleSquareTopDelegate::class,
        article(SQUARE_BOTTOM) to NewGzhArticleSquareBottomDelegate::class,
        article(GAUCHA_SQUARE) to NewGzhArticleSquareBottomDelegate::class,
        article(SQUARE_OVERLAY) to NewGzhArticleSquareOverlayTopDelegate::class,
        article(SQUARE_OVERLAY_TOP) to NewGzhArticleSquareOverlayTopDelegate::class,
        article(SQUARE_OVERLAY_BOTTOM) to NewGzhArticleSquareOverlayBottomDelegate::class,
        article(HIGHLIGHT_GRAY) to NewGzhArticleHighlightGrayDelegate::class,
        article(GAUCHA_HIGHLIGHT) to NewGzhArticleHighlightGrayDelegate::class,
        article(GAUCHA) to NewGzhArticleGauchaDelegate::class,
        article(RANKING) to NewGzhArticleMostReadDelegate::class,
        article(TIMED_SIMPLE) to NewGzhArticleTimedSimpleDelegate::class,
        article(EXTERNAL) to NewGzhArticleExternalDelegate::class,
        ArticleColumnUiModel("2", "Ana", null, null, null, false) to NewGzhArticleColumnDelegate::class,

        title(TitleTemplate.DEFAULT) to NewGzhAreaTitleDefaultDelegate::class,
        title(TitleTemplate.DECK) to NewGzhAreaTitleDeckDelegate::class,
        title(TitleTemplate.OVERLAP_TOP) to NewGzhAreaTitleOverlapTopDelegate::class,
        AreaTitleRS2UiModel(0, null, null, null, "Serra", false, false, false, CollapseState.Hidden) to NewGzhAreaTitleRegionDelegate::class,
        AreaTitleColumnistUiModel(0, null, null, null, "Colunistas", false, CollapseState.Show) to AreaTitleColumnistDelegate::class,

        AreaSeeMoreUiModel(0, null, "Ver mais", "https://news.example/", CollapseState.Show, false) to NewGzhAreaSeeMoreDelegate::class,
        AreaSeeMoreColumnistUiModel(0, "Ver mais", "https://news.example/", CollapseState.Show, false) to AreaSeeMoreDelegateColumnist::class,
        AreaLoadMoreUiModel(0) to NewGzhAreaLoadMoreDelegate::class,
        AreaContainerUiModel(emptyList()) to NewGzhAreaDividedTwoCardsDelegate::class,
        HotNewsUiModel(emptyList(), 0, null) to NewGzhHotNewsDelegate::class,
        SubMenuUiModel(emptyList(), 0, 0) to NewGzhSubMenuDelegate::class,
        AreaFillSliderUiModel("Especial", null, emptyList()) to NewGzhAreaFillSliderDelegate::class,
        AreaSeparatorUiModel to AreaSeparatorDelegate::class,
        AreaEmptyUiModel to AreaEmptyDelegate::class,

        // rows this screen has no card for yet take no space
        HeaderUiModel(HeaderTemplate.AUTHOR_PAGE) to FallbackDelegate::class,
        WeatherUiModel("https://img.news.example/sol.png", "Porto Alegre, RS", "18", "https://news.example/") to FallbackDelegate::class
    )

    @Test
    fun eachRowGoesToTheDelegateOfItsKindTemplateOrType() {
        val adapter = CoverAdapter(rules.map { it.first }, object : CoverAdapter.CoverListener, ArticleListener by NoListener {
            override fun onClickLoadMore() {}
            override fun onClickChangeRegion() {}
            override fun onClickChampionship(model: StatisticsChampionshipUiModel) {}
            override fun onClickArea() {}
        })
        @Suppress("UNCHECKED_CAST")
        val manager = AbsDelegationAdapter::class.java.getDeclaredField("delegatesManager")
            .apply { isAccessible = true }.get(adapter) as AdapterDelegatesManager<List<Any>>

        rules.forEachIndexed { position, (item, delegate) ->
            assertEquals("$item", delegate, manager.getDelegateForViewType(adapter.getItemViewType(position))!!::class)
        }
    }

    private object NoListener : ArticleListener {
        override fun onClickLink(url: String) {}
        override fun onClickCollapse(position: Int) {}
        override fun onClickShare(url: String) {}
        override fun onClickSave(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) {}
        override fun onClickDelete(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) {}
    }
}
