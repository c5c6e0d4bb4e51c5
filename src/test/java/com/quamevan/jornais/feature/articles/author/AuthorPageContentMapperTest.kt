/*
 * Checks AuthorPageContentMapper on hand-built domain items. The input is the author profile
 * followed by a list of the page's items, and the output is a flat list of UI models. Page 1 gains
 * a header and a banner ahead of the profile, while later pages carry only the profile and the
 * mapped items. Along the way, the title is rewritten with the author's name, articles take that
 * name, and null items disappear.
 */
package com.quamevan.jornais.feature.articles.author

import com.quamevan.jornais.domain.entity.AreaLoadMore
import com.quamevan.jornais.domain.entity.AreaTitle
import com.quamevan.jornais.domain.entity.Article
import com.quamevan.jornais.domain.entity.ArticleSize
import com.quamevan.jornais.domain.entity.ArticleTemplate
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.domain.entity.Author
import com.quamevan.jornais.domain.entity.TitleTemplate
import com.quamevan.jornais.feature.articles.common.AdvertisingUiModel
import com.quamevan.jornais.feature.articles.common.AreaLoadMoreUiModel
import com.quamevan.jornais.feature.articles.common.AreaTitleUiModel
import com.quamevan.jornais.feature.articles.common.ArticleUiModel
import com.quamevan.jornais.feature.articles.common.AuthorProfile
import com.quamevan.jornais.feature.articles.common.HeaderTemplate
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AuthorPageContentMapperTest {

    /**
     * Only the name matters below: it fills the title and the article's empty authorName.
     */
    private val profile = AuthorProfile(
        Author(id = "u1", name = "Ana", complement = null, photo = "", job_title = "Colunista", page_link = "", email = "")
    )

    private val title = AreaTitle(
        color = "#112233", secondaryColor = null, backgroundColor = null, textColor = null, image = null,
        type = ArticleType.NORMAL, text = "Últimas", isCollapsable = false, template = "deck",
        templateType = TitleTemplate.DEFAULT
    )

    /**
     * authorName is empty and isSalved is true, so the author name and the saved flag on the UI
     * model are both traced from here.
     */
    private val article = Article(
        id = "n1", color = "#112233", secondaryColor = null, deck = "Opinião", image = null, headline = "Texto",
        supportLine = null, url = "https://news.example/n1", isSalved = true, publishedAt = Date(0),
        isVideo = false, template = ArticleTemplate.DEFAULT, authorName = "", size = ArticleSize.WHOLE_LINE,
        showExclusive = false, isBranded = false, bullets = null, ad = null, program = null, isCover = false
    )

    @Test
    fun firstPageStartsWithHeaderAndBannerAndNamesTheAuthor() {
        // The nested list is flattened in order and its null entry dropped, so four inner items
        // give three rows after the header, banner and profile.
        val result = AuthorPageContentMapper().map(
            listOf(profile, listOf(title, article, null, AreaLoadMore("#112233"))), page = 1
        )

        assertEquals(
            listOf(
                HeaderUiModel::class, AdvertisingUiModel::class, AuthorProfile::class, AreaTitleUiModel::class,
                ArticleUiModel::class, AreaLoadMoreUiModel::class
            ),
            result.map { it::class }
        )
        assertEquals(HeaderTemplate.AUTHOR_PAGE, (result[0] as HeaderUiModel).template)
        assertEquals("slot-superbanner-1", (result[1] as AdvertisingUiModel).id)
        // The title text 'Últimas' becomes 'ÚLTIMAS POR ANA': it is upper-cased, then ' POR ' and
        // the upper-cased author name are appended.
        assertEquals("ÚLTIMAS POR ANA", (result[3] as AreaTitleUiModel).text)
        val articleUiModel = result[4] as ArticleUiModel
        assertEquals("Ana", articleUiModel.authorName)
        assertEquals(true, articleUiModel.isLocalSaved)
    }

    @Test
    fun laterPagesHaveNoHeader() {
        // Page 2 gets no header or banner, but the profile still leads the list.
        val result = AuthorPageContentMapper().map(listOf(profile, listOf(article)), page = 2)

        assertEquals(listOf(AuthorProfile::class, ArticleUiModel::class), result.map { it::class })
    }
}
