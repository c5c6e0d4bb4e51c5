/*
 * Robolectric tests of NewGzhHeaderMapper: which HeaderTemplate each cover type, toolbar path and
 * column article yields, and which logo, image, colour and texts come with it. Each case builds
 * its input by hand and reads the mapped header's fields.
 */
package com.quamevan.jornais.newgzh.header

import android.graphics.Color
import com.quamevan.jornais.R
import com.quamevan.jornais.domain.entity.ArticleDetailType
import com.quamevan.jornais.domain.entity.Classification
import com.quamevan.jornais.domain.entity.HeaderArticle
import com.quamevan.jornais.feature.articles.common.CoverType
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.common.ToolbarData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class NewGzhHeaderMapperTest {

    private val mapper = NewGzhHeaderMapper()

    @Test
    fun coverTypesPickTheirTemplates() {
        assertEquals(HeaderTemplate.DIGITAL_OFFERS, mapper.mapByCoverType(CoverType.GZH_OFERTAS_COVER).template)
        assertEquals(HeaderTemplate.GAUCHA_COVER, mapper.mapByCoverType(CoverType.GAUCHA_COVER).template)
        assertEquals(HeaderTemplate.MAIN_COVER, mapper.mapByCoverType(CoverType.DEFAULT_COVER).template)
    }

    @Test
    fun productCoverWhenTheProductIsTheLastPathSegment() {
        val toolbar = ToolbarData(
            title = "Donna", showMenu = true, color = Color.RED, path = listOf("quamevan-rs", "donna"),
            logoType = "donna"
        )

        val header = mapper.mapForCover(toolbar)

        assertEquals(HeaderTemplate.PRODUCT_COVER, header.template)
        // logoType "donna" gives R.drawable.donna as the logo, and the toolbar's colour passes
        // through as editorialColor, with no image.
        assertEquals(R.drawable.donna, header.logo)
        assertNull(header.img)
        assertEquals(Color.RED, header.editorialColor)
        // The same toolbar with one more segment after "donna" gives EDITORIAL, so the product
        // cover needs the product as the path's last segment.
        assertEquals(
            HeaderTemplate.EDITORIAL,
            mapper.mapForCover(toolbar.copy(path = listOf("quamevan-rs", "donna", "moda"))).template
        )
    }

    @Test
    fun teamSectionsGetTheTeamTemplateAndCrest() {
        val toolbar = ToolbarData(
            title = "Grêmio", showMenu = true, path = listOf("quamevan-rs", "gauchazh", "esportes", "gremio"),
            logoType = "tricolor"
        )

        val header = mapper.mapForCover(toolbar)

        // With a path ending in "gremio" and logoType "tricolor", the crest becomes the image and
        // the logo stays the ZH one.
        assertEquals(HeaderTemplate.TEAM, header.template)
        assertEquals(R.drawable.logo_gremio, header.img)
        assertEquals(R.drawable.ic_logo_zh, header.logo)
    }

    @Test
    fun columnArticlesGetTheColumnistHeader() {
        val toolbar = ToolbarData(title = "Ana", showMenu = true, path = listOf("quamevan-rs", "gauchazh", "opiniao"))
        // createdAt is Date(0), the epoch; supportLine and updatedAt are null.
        val column = HeaderArticle(
            color = "#112233", deck = "Opinião", headline = "Texto", coverImage = "https://img.example/ana.jpg",
            supportLine = null, type = ArticleDetailType.COLUMN, createdAt = Date(0), updatedAt = null
        )
        val classification = Classification(exhibitionName = "Ana", name = "Ana", color = "#112233", description = "Colunista")

        val header = mapper.mapForArticleDetail(toolbar, column, classification)

        assertEquals(HeaderTemplate.COLUMNIST, header.template)
        // The columnist image is the article's coverImage, and the description is the
        // classification's.
        assertEquals("https://img.example/ana.jpg", header.columnistImageURL)
        assertEquals("Colunista", header.description)
        // The header colour is the fixed #FECB2F, not the #112233 that both the article and the
        // classification carry.
        assertEquals(Color.parseColor("#FECB2F"), header.editorialColor)
    }
}
