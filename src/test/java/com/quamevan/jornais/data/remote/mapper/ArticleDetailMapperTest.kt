/*
 * Parses a fixed FetchArticleDetail response and checks ArticleDetailMapper's output. The article
 * comes out as a flat list of display blocks wrapped by advertising slots, along with the
 * classification's template fields. No server is involved; parse reads the JSON directly.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchArticleDetail
import com.quamevan.jornais.domain.entity.AdvertisingArticle
import com.quamevan.jornais.domain.entity.AuthorsArticle
import com.quamevan.jornais.domain.entity.HeaderArticle
import com.quamevan.jornais.domain.entity.TagsArticle
import com.quamevan.jornais.domain.entity.TextArticle
import com.quamevan.jornais.domain.entity.TrustProjectLogoArticle
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test

class ArticleDetailMapperTest {

    /**
     * A minimal article with one author, one tag and one unstyled body component. Each block kind
     * appears once, so the indexes used below are fixed.
     */
    private val json = """
        {"data": {"menu": null, "article": {"__typename": "Article", "id": "a1", "type": "news",
          "canonical": "https://news.example/a1", "created_timestamp": "1700000000",
          "headline": {"__typename": "Headline", "text": "Manchete"}, "deck": {"__typename": "Deck", "text": "Política"},
          "classification": {"__typename": "Classification", "name": "Política", "exhibition_name": "Política",
            "path": ["quamevan-rs", "gauchazh", "politica"],
            "templates": {"__typename": "Templates", "gzhapp": {"__typename": "Gzhapp",
              "primary_color": "#AA0000", "header_logo": "donna"}}},
          "authors": [{"__typename": "Author", "id": "u1", "name": "Ana", "job_title": "Repórter"}],
          "tags": [{"__typename": "Tag", "name": "Eleições", "slug": "eleicoes"}],
          "article_body_components": [{"__typename": "ArticleBodyComponent", "type": "unstyled", "html": "<p>Texto</p>"}]}}}
    """.trimIndent()

    @Test
    fun mapsArticleBlocksInDisplayOrder() {
        val data = FetchArticleDetail("a1", "gzh").parse(json.encodeUtf8()).data!!

        val detail = ArticleDetailMapper.map(data)

        // Order: a top ad, the header, the authors, each body component as text, the tags, the
        // trust logo, then a closing ad.
        assertEquals(
            listOf(
                AdvertisingArticle::class, HeaderArticle::class, AuthorsArticle::class, TextArticle::class,
                TagsArticle::class, TrustProjectLogoArticle::class, AdvertisingArticle::class
            ),
            detail.articleItems.map { it::class }
        )
        // headerLogo comes from classification.templates.gzhapp.header_logo.
        assertEquals("donna", detail.classification.headerLogo)
        assertEquals("Manchete", (detail.articleItems[1] as HeaderArticle).headline)
        assertEquals("Repórter", (detail.articleItems[2] as AuthorsArticle).authors.single().job_title)
        assertEquals("<p>Texto</p>", (detail.articleItems[3] as TextArticle).text)
        val top = detail.articleItems.first() as AdvertisingArticle
        assertEquals(AdvertisingArticle.PositionInArticle.TOP, top.positionInArticle)
        // The top ad's targeting is built from the data. Of the path
        // ["quamevan-rs","gauchazh","politica"] only "politica" is kept, with a trailing slash.
        // Each tag slug is followed by a comma, so the single tag "eleicoes" gives "eleicoes,".
        assertEquals("politica/", top.sections)
        assertEquals("eleicoes,", top.tags)
    }
}
