/*
 * Checks that ArticleDetailMapper.map turns an ordered list of domain blocks (header, authors,
 * text, image) into the UI rows of an article page, run under Robolectric. The shared
 * classification, header and author fixtures feed the map helper, which fixes every other
 * argument, so each test changes only the block list. The tests pin the row order, including rows
 * the mapper inserts on its own, and the values it reformats on the way.
 */
package com.quamevan.jornais.feature.articles.detail.model

import com.quamevan.jornais.domain.entity.ArticleDetailType
import com.quamevan.jornais.domain.entity.Author
import com.quamevan.jornais.domain.entity.AuthorsArticle
import com.quamevan.jornais.domain.entity.Classification
import com.quamevan.jornais.domain.entity.HeaderArticle
import com.quamevan.jornais.domain.entity.ImageArticle
import com.quamevan.jornais.domain.entity.TextArticle
import com.quamevan.jornais.feature.articles.common.HeaderUiModel
import com.quamevan.jornais.feature.articles.common.TaboolaCrawlerUiModel
import com.quamevan.jornais.util.htmlparser.TextHtmlParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class ArticleDetailMapperTest {

    private val classification = Classification(
        exhibitionName = "Política", name = "Política", color = "#AA0000",
        path = listOf("quamevan-rs", "gauchazh", "politica")
    )

    private val header = HeaderArticle(
        color = "#AA0000", deck = " política ", headline = "Manchete", coverImage = null, supportLine = null,
        type = ArticleDetailType.NORMAL, createdAt = Date(1700000000000L), updatedAt = null
    )

    private val author = Author(
        id = "u1", name = "Ana", complement = null, photo = "", job_title = "Repórter",
        page_link = "https://news.example/ana", email = ""
    )

    /**
     * Takes the blocks as an untyped List<Any>, so any mix of block kinds can be passed in reading
     * order. The null segments argument, the content type, the ids and the classification are the
     * same in every test.
     */
    private fun map(blocks: List<Any>) = ArticleDetailMapper.map(
        articles = blocks,
        htmlParser = TextHtmlParser(),
        segmentsNaveggs = null,
        contentType = "noticia",
        articleID = "a1",
        articleUrl = "https://news.example/a1",
        classification = classification
    )

    @Test
    fun putsCrawlerAndPageHeaderFirstAndALineAfterTheAuthors() {
        // Three blocks yield six rows. The mapper puts a crawler row and a page header in front,
        // and a line row between the authors and the text.
        val result = map(listOf(header, AuthorsArticle(listOf(author)), TextArticle("<p>Texto</p>", "#AA0000", null)))

        assertEquals(
            listOf(
                TaboolaCrawlerUiModel::class, HeaderUiModel::class, HeaderArticleUiModel::class,
                MultipleAuthorsUiModel::class, LineArticleUiModel::class, TextArticleUiModel::class
            ),
            result.map { it::class }
        )
        // The deck " política " comes back trimmed and uppercased.
        assertEquals("POLÍTICA", (result[2] as HeaderArticleUiModel).deck)
        // Author names are uppercased as well.
        assertEquals("ANA", (result[3] as MultipleAuthorsUiModel).authors.single().name)
        // The text row keeps the HTML exactly as given, with its tags.
        assertEquals("<p>Texto</p>", (result[5] as TextArticleUiModel).text)
    }

    @Test
    fun leavesOutTheLineWhenAnImageFollowsTheAuthors() {
        // As the asserts below show, the second and third arguments make up the credit, and the
        // fourth and fifth make up the ratio.
        val image = ImageArticle("Legenda", "Ana", "Agência", 1200, 800, "https://img.example/a.jpg")

        // Same header and authors as the first test, but an image follows them, so no line row is
        // inserted.
        val result = map(listOf(header, AuthorsArticle(listOf(author)), image))

        assertEquals(
            listOf(
                TaboolaCrawlerUiModel::class, HeaderUiModel::class, HeaderArticleUiModel::class,
                MultipleAuthorsUiModel::class, ImageArticleUiModel::class
            ),
            result.map { it::class }
        )
        val imageUiModel = result[4] as ImageArticleUiModel
        // The credit joins author and agency with " / ". The ratio is width:height as given, so
        // 1200 and 800 give "1200:800", not a reduced form.
        assertEquals("Ana / Agência", imageUiModel.author)
        assertEquals("1200:800", imageUiModel.ratio)
    }
}
