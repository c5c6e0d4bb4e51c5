/*
 * Checks how CoverItemMapper turns a cover's domain items into list rows. Each test builds items
 * from the shared fixtures and maps them through mapList or the offers mapping. It compares the
 * row classes in order, then spot-checks text and templates on chosen rows.
 */
package com.quamevan.jornais.feature.articles.common

import com.quamevan.jornais.domain.entity.Advertising
import com.quamevan.jornais.domain.entity.AreaEnd
import com.quamevan.jornais.domain.entity.AreaSeeMore
import com.quamevan.jornais.domain.entity.AreaTitle
import com.quamevan.jornais.domain.entity.Article
import com.quamevan.jornais.domain.entity.ArticleSize
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.domain.entity.Classification
import com.quamevan.jornais.domain.entity.CoverItem
import com.quamevan.jornais.domain.entity.TitleTemplate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CoverItemMapperTest {

    private val classification = Classification(exhibitionName = "Esportes", name = "Esportes", color = "#112233")

    private val title = AreaTitle(
        color = "#112233", secondaryColor = null, backgroundColor = null, textColor = null, image = null,
        type = ArticleType.HEADLINE, text = "Destaques", isCollapsable = false, template = "deck",
        templateType = TitleTemplate.DECK
    )

    /**
     * The deck has spaces around it, so the first test shows the mapped row trims them.
     */
    private val article = Article(
        id = "n1", color = "#112233", secondaryColor = null, deck = " Esportes ", image = null,
        headline = "Vitória", supportLine = null, url = "https://news.example/n1", isSalved = false,
        publishedAt = null, isVideo = false, template = ArticleTemplate.DEFAULT, authorName = "Ana",
        size = ArticleSize.WHOLE_LINE, showExclusive = false, isBranded = false, bullets = null, ad = null,
        program = null, isCover = false
    )

    private val seeMore = AreaSeeMore(
        color = "#112233", secondaryColor = null, text = "Ver mais", type = ArticleType.HEADLINE,
        url = "https://news.example/esportes", isCollapsable = false
    )

    /**
     * Fixes every mapper argument except the items and the cover type. The native check accepts
     * only the id native_1, so an ad with that id maps as native, and the path and classification
     * stay the same across tests.
     */
    private fun mapList(items: List<CoverItem>, coverType: CoverType) =
        CoverItemMapper.mapListOfItems(
            items, false, null, null, null, IsNativeVerifierWrapper { it == "native_1" }, "/esportes",
            classification, 1, coverType
        )

    @Test
    fun mapsAnAreaUnderTheSectionHeaderOnTheFirstPage() {
        // The classification's name becomes a header row before everything else, and the area end
        // item becomes a separator row.
        val result = mapList(listOf(title, article, seeMore, AreaEnd), CoverType.DEFAULT_COVER)

        assertEquals(
            listOf(
                HeaderUiModel::class, AreaTitleUiModel::class, ArticleUiModel::class, AreaSeeMoreUiModel::class,
                AreaSeparatorUiModel::class
            ),
            result.map { it::class }
        )
        assertEquals("Esportes", (result[0] as HeaderUiModel).title)
        // Title and see-more texts come out upper-cased, while the deck keeps its case and only
        // loses the surrounding spaces.
        assertEquals("DESTAQUES", (result[1] as AreaTitleUiModel).text)
        assertEquals("Esportes", (result[2] as ArticleUiModel).deck)
        assertEquals("VER MAIS", (result[3] as AreaSeeMoreUiModel).text)
    }

    @Test
    fun putsASeparatorAboveALeadingAdBelowTheCoverHeader() {
        // The id matches the verifier in mapList, so this ad row is marked native.
        val ad = Advertising(id = "native_1", tags = "", sections = null)

        // On the main cover a leading ad gets a separator between it and the header.
        val result = mapList(listOf(ad, article), CoverType.MAIN_COVER)

        assertEquals(
            listOf(HeaderUiModel::class, AreaSeparatorUiModel::class, AdvertisingUiModel::class, ArticleUiModel::class),
            result.map { it::class }
        )
        assertEquals(HeaderTemplate.MAIN_COVER, (result[0] as HeaderUiModel).template)
        val adUiModel = result[2] as AdvertisingUiModel
        assertEquals(true, adUiModel.isNative)
        // The ad itself has null sections, yet its row carries ultimas-noticias, so the mapper
        // supplies that value on this cover.
        assertEquals("ultimas-noticias", adUiModel.sections)
    }

    @Test
    fun replacesAnEmptyRecentsTitleWithTheEmptyFeedbackOnTheOffersPage() {
        // A title whose text is Recentes triggers the offers special case. The article after it
        // still maps normally, and the empty feedback row is appended at the end in place of the
        // title row.
        val recents = title.copy(text = "Recentes")

        val result = CoverItemMapper.mapOffersListOfItems(
            listOf(recents, article), IsNativeVerifierWrapper.getInstance(), CoverType.GZH_OFERTAS_COVER
        )

        assertEquals(
            listOf(HeaderUiModel::class, ArticleUiModel::class, DigitalOffersEmptyFeedbackUiModel::class),
            result.map { it::class }
        )
        assertEquals(HeaderTemplate.DIGITAL_OFFERS, (result[0] as HeaderUiModel).template)
    }
}
