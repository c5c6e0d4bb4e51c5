/*
 * Verifies the view-type routing of two delegation adapters. Each adapter is built with a known
 * list and asked, row by row, which delegate claims that row's view type. The first test feeds
 * CoverAdapter the left sides of the rules table and compares each row's delegate with the right
 * side, in order, so the table is both input and expectation. The second feeds the games carousel
 * adapter match rows built by MatchesUiModelMapper, plus a live card and a custom card. Both read
 * the delegate through reflection on the adapter's delegates manager, and both share one listener
 * that ignores every callback.
 */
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
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.ImageTemplate
import com.quamevan.jornais.domain.entity.LiveGame
import com.quamevan.jornais.domain.entity.MatchGame
import com.quamevan.jornais.domain.entity.TeamSelectedName
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.feature.articles.common.AreaTitleScheduleUiModel
import com.quamevan.jornais.feature.articles.common.AudioUiModel
import com.quamevan.jornais.feature.articles.common.BreakNewsUiModel
import com.quamevan.jornais.feature.articles.common.CardImagesUiModel
import com.quamevan.jornais.feature.articles.common.CarouselCustomCardUiModel
import com.quamevan.jornais.feature.articles.common.CarouselUiModel
import com.quamevan.jornais.feature.articles.common.CollapsableAreaUiModel
import com.quamevan.jornais.feature.articles.common.EditorialUiModel
import com.quamevan.jornais.feature.articles.common.EmbedCoverLessVersionAndroidUiModel
import com.quamevan.jornais.feature.articles.common.EmbedCoverUiModel
import com.quamevan.jornais.feature.articles.common.GameContentUiModel
import com.quamevan.jornais.feature.articles.common.GauchaScheduleUiModel
import com.quamevan.jornais.feature.articles.common.HeroUiModel
import com.quamevan.jornais.feature.articles.common.MatchGameLive
import com.quamevan.jornais.feature.articles.common.NewsPaperJDUiModel
import com.quamevan.jornais.feature.articles.common.NewsPaperPioUiModel
import com.quamevan.jornais.feature.articles.common.OffersItemUiModel
import com.quamevan.jornais.feature.articles.common.RivalGameGraphUiModel
import com.quamevan.jornais.feature.articles.common.RivalLiveGameUiModel
import com.quamevan.jornais.feature.articles.common.ScheduleAreaUiModel
import com.quamevan.jornais.feature.articles.common.StorylyContentUiModel
import com.quamevan.jornais.feature.articles.common.TaboolaUiModel
import com.quamevan.jornais.feature.articles.common.delegate.BreakNewsDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ErrorCoverDelegate
import com.quamevan.jornais.feature.articles.common.ErrorUiModel
import com.quamevan.jornais.feature.articles.common.delegate.CarouselDelegate
import com.quamevan.jornais.feature.articles.common.delegate.CarouselGamesAdapterDelegate
import com.quamevan.jornais.feature.articles.common.delegate.CarouselGamesCustomCardDelegate
import com.quamevan.jornais.feature.articles.common.delegate.CarouselGamesDelegate
import com.quamevan.jornais.feature.articles.common.delegate.CarouselGamesLiveDelegate
import com.quamevan.jornais.feature.articles.common.delegate.CarouselGamesNormalFinishedDelegate
import com.quamevan.jornais.feature.articles.common.delegate.CarouselGamesNormalScheduledDelegate
import com.quamevan.jornais.feature.articles.common.delegate.CoverEmbedLessVersionKitkatDelegate
import com.quamevan.jornais.feature.articles.common.delegate.EditorialDelegate
import com.quamevan.jornais.feature.articles.common.delegate.ProgramsCarouselDelegate
import com.quamevan.jornais.feature.articles.common.delegate.StorylyContentDelegate
import com.quamevan.jornais.feature.articles.common.delegate.WeatherDelegate
import com.quamevan.jornais.feature.common.model.MatchesUiModelMapper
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

    /**
     * Builds an article row in which only the template and type vary; every other field is fixed,
     * with MAIN_COVER as the cover type. The type defaults to NORMAL, so rows made without it test
     * routing by template alone. The three HEADLINE rows show the type being checked ahead of the
     * template: all three use SQUARE, yet none goes to the delegate that SQUARE with NORMAL gets.
     */
    private fun article(template: ArticleTemplate, type: ArticleType = ArticleType.NORMAL) = ArticleUiModel(
        "1", 0, null, "Deck", null, "Manchete", null, "https://news.example/a", false, null, null, 0L, false,
        template = template, authorName = "Ana", showExclusive = false, isBranded = false, typeCover = CoverType.MAIN_COVER, type = type
    )

    /**
     * Builds a title row with the CollapseState.Show state and fixed text, so the three title
     * rules differ only in their template type.
     */
    private fun title(template: TitleTemplate) =
        AreaTitleUiModel(0, null, null, null, null, "Título", false, CollapseState.Show, templateType = template)

    /**
     * Each pair is a row and the delegate class expected to draw it. The list order is also the
     * adapter's row order, so adapter position i is checked against entry i. Several inputs share
     * one delegate: four default-like templates all go to the default article delegate, and both
     * newspaper models go to one newspaper delegate. A null image template goes to the programs
     * carousel. The last five entries expect FallbackDelegate. Adding a row kind means adding a
     * pair here; since each position is checked on its own, a repeated pair does no harm.
     */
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

        WeatherUiModel("https://img.news.example/sol.png", "Porto Alegre, RS", "18", "https://news.example/") to WeatherDelegate::class,
        BreakNewsUiModel("Urgente", "Guaíba sobe", "https://news.example/a") to BreakNewsDelegate::class,
        NewsPaperJDUiModel() to NewGzhNewsPaperDelegate::class,
        NewsPaperPioUiModel() to NewGzhNewsPaperDelegate::class,
        GameContentUiModel(null, null, TeamSelectedName.GREMIO, TeamSelectedType.NOT_SELECTED, mutableListOf(), 0, "capa", 0) to CarouselGamesDelegate::class,
        RivalLiveGameUiModel("4602", null, 0, false, "1", null, "Inter", null, "Caxias", null, "0", null) to NewGzhGameRivalDelegate::class,
        CarouselUiModel(emptyList(), CollapseState.Show, false, null, null, null) to CarouselDelegate::class,
        EditorialUiModel("ESPORTES", null, null, "https://news.example/esportes/") to EditorialDelegate::class,
        images(null) to ProgramsCarouselDelegate::class,
        images(ImageTemplate.DEFAULT) to NewGzhImageDefaultDelegate::class,
        images(ImageTemplate.GALLERY_SIMPLE) to NewGzhImageGallerySimpleDelegate::class,
        StorylyContentUiModel("stories", "token", null, "default") to StorylyContentDelegate::class,
        EmbedCoverLessVersionAndroidUiModel("https://news.example/v") to CoverEmbedLessVersionKitkatDelegate::class,
        AudioUiModel("a", "Gaúcha", null, "https://news.example/audio") to NewGzhAudioGauchaDelegate::class,
        CollapsableAreaUiModel(emptyList(), CollapseState.Hidden, false) to CollapsableAreaDelegate::class,
        OffersItemUiModel("Oferta", null, null, "https://news.example/o") to NewGzhOffersItemDelegate::class,
        HeroUiModel("https://img.news.example/h.png", "https://news.example/h") to NewGzhHeroDelegate::class,
        AreaTitleScheduleUiModel(null) to NewGzhAreaTitleScheduleDelegate::class,
        GauchaScheduleUiModel(null) to GauchaScheduleDelegate::class,
        ErrorUiModel to ErrorCoverDelegate::class,

        // rows the first commit has no card for take no space
        HeaderUiModel(HeaderTemplate.AUTHOR_PAGE) to FallbackDelegate::class,
        EmbedCoverUiModel("<iframe/>", 0, "Gaúcha", "Ao vivo", "https://news.example/v") to FallbackDelegate::class,
        TaboolaUiModel("t", "home", 4, "Below", "taboola", "thumbnails-a") to FallbackDelegate::class,
        ScheduleAreaUiModel(emptyList()) to FallbackDelegate::class,
        RivalGameGraphUiModel("4602", null) to FallbackDelegate::class
    )

    /**
     * Builds an images card with no images, where only the template is set. Being a member
     * function, it can be called from the rules initializer above even though it is declared after
     * it.
     */
    private fun images(template: ImageTemplate?) = CardImagesUiModel(emptyList(), template, null, null)

    /**
     * Reads the delegatesManager field by reflection, with isAccessible set so the access check is
     * skipped. It then asks the manager for the delegate registered for the view type the adapter
     * reports at that position, and returns that delegate's Kotlin class. getDeclaredField
     * searches AbsDelegationAdapter itself, so this works for subclasses such as CoverAdapter and
     * the games carousel adapter. The !! throws if no delegate is registered for the view type,
     * and the unchecked cast is why the warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    private fun delegateOf(adapter: AbsDelegationAdapter<List<Any>>, position: Int) =
        (AbsDelegationAdapter::class.java.getDeclaredField("delegatesManager").apply { isAccessible = true }
            .get(adapter) as AdapterDelegatesManager<List<Any>>).getDelegateForViewType(adapter.getItemViewType(position))!!::class

    /**
     * Fails on the first row whose delegate differs from the table.
     */
    @Test
    fun eachRowGoesToTheDelegateOfItsKindTemplateOrType() {
        // The adapter gets only the rows, not the expected classes; NoListener fills the listener
        // parameter without reacting to anything.
        val adapter = CoverAdapter(rules.map { it.first }, NoListener)

        // The row's string form is the failure message, so a wrong route names the row that went
        // astray; checking stops at the first mismatch.
        rules.forEachIndexed { position, (item, delegate) ->
            assertEquals("$item", delegate, delegateOf(adapter, position))
        }
    }

    /**
     * Routing here depends on each match's state and on whether a live card exists, not on a
     * template.
     */
    @Test
    fun aGamesCarouselCardGoesToTheDelegateOfItsState() {
        // Builds a match whose timestamp is in seconds, offset from now by whole days of 86400
        // seconds: -1 gives yesterday, 1 tomorrow and 0 now. Only the id, status and timestamp
        // vary; scores, teams and championship stay fixed, so any difference in routing comes from
        // the status.
        fun match(id: String, status: GameState, daysFromNow: Int) = MatchGame(
            id = id, location = "Arena", championshipName = "Gauchão", phase = null, status = status, link = "https://news.example/j/$id",
            description = null, isDisplayMatch = false, isDisplayPenalties = false, formattedDate = null, shortDate = null,
            timestamp = (System.currentTimeMillis() / 1000 + daysFromNow * 86400L).toString(), homeTeamName = "Grêmio",
            homeTeamLogoUrl = null, homeTeamScore = 1, homeTeamPenaltyScore = 0, awayTeamName = "Inter", awayTeamLogoUrl = null,
            awayTeamScore = 0, awayTeamPenaltyScore = 0, temporealSources = emptyList()
        )
        // The test treats index 2 as the in-progress match, so it depends on the mapper keeping
        // the input order of the three matches.
        val matches = MatchesUiModelMapper.mapToMatchesUiModel(
            listOf(match("1", GameState.FINISHED, -1), match("2", GameState.SCHEDULED, 1), match("3", GameState.IN_PROGRESS, 0)), null
        )
        // Combines a live feed entry with a home score of 2 with the in-progress match to give a
        // separate live card. The cast fails if the mapper did not make that row a MatchGameLive.
        val live = MatchesUiModelMapper.mapMatchGameLiveUiModel(LiveGame(home_team_score = 2), matches[2] as MatchGameLive, null)
        // Five rows in all, in this order: the three mapped matches, the live card, then a custom
        // card. The expected list below follows the same order.
        val items = matches + live + CarouselCustomCardUiModel("Calendário", "Todos os jogos", "Jogos", "https://news.example/c", null)

        // Only the adapter's routing is read here; its rows are never bound to views.
        val adapter = CarouselGamesAdapterDelegate(items, NoListener, 0, DefaultSportsThemeHelper)

        // Finished and scheduled matches each get their own delegate. The in-progress match row
        // falls to FallbackDelegate, and the live card and custom card each have a delegate of
        // their own.
        assertEquals(
            listOf(
                CarouselGamesNormalFinishedDelegate::class, CarouselGamesNormalScheduledDelegate::class,
                // a match in progress shows once the live feed gives its live card
                FallbackDelegate::class, CarouselGamesLiveDelegate::class, CarouselGamesCustomCardDelegate::class
            ),
            items.indices.map { delegateOf(adapter, it) }
        )
    }

    /**
     * Implements every CoverListener callback as a no-op. Being an object, it is one instance
     * shared by both tests, and since it holds no state nothing carries over between them.
     */
    private object NoListener : CoverAdapter.CoverListener {
        override fun onClickLink(url: String) {}
        override fun onClickCollapse(position: Int) {}
        override fun onClickShare(url: String) {}
        override fun onClickSave(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) {}
        override fun onClickDelete(item: ArticleUiModel, position: Int, hasSaveIconListener: Boolean) {}
        override fun onClickLoadMore() {}
        override fun onClickChangeRegion() {}
        override fun onClickBreakNews(url: String) {}
        override fun onClickSchedule(link: String) {}
        override fun onClickLiveGame(link: String, homeTeam: String, awayTeam: String) {}
        override fun onClickGame(link: String, live: Boolean) {}
        override fun onClickNewspaper(isPio: Boolean, date: String) {}
        override fun onClickOnAirButton() {}
        override fun onClickChangeDate() {}
        override fun onClickChampionship(model: StatisticsChampionshipUiModel) {}
        override fun onClickArea() {}
        override fun onClickRetry() {}
    }
}
