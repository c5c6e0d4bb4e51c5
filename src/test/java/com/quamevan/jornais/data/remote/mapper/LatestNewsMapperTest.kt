/*
 * Maps a canned paginated classification cover through LatestNewsMapper and checks both the item
 * order and the page metadata copied from the classification. The area's type asks for pagination,
 * so the expected list gains a load-more row. The ad must sit between the articles and that row,
 * and AreaEnd closes the list. Path, canonical link, color, date and the area's raw schema are
 * then read back from the result.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchLatestNewsCover
import com.quamevan.jornais.domain.entity.AreaEnd
import com.quamevan.jornais.domain.entity.AreaLoadMore
import com.quamevan.jornais.domain.entity.Article
import com.quamevan.jornais.domain.entity.EditorialAdvertising
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LatestNewsMapperTest {

    /**
     * The area color and the template's primary_color are both #004488, so the color assertion
     * holds whichever of the two the mapper reads.
     */
    private val json = """
        {"data": {"hotTopic": null, "menu": null,
          "classification": {"__typename": "Classification", "name": "Esportes", "exhibition_name": "Esportes",
            "path": ["quamevan-rs", "gauchazh", "esportes"],
            "links": {"__typename": "Links", "canonical": "https://news.example/esportes"},
            "templates": {"__typename": "Templates", "gzhapp": {"__typename": "Gzhapp",
              "primary_color": "#004488", "header_logo": "gzh"}}},
          "classificationCover": {"__typename": "Cover", "id": "c1",
            "areas": [{"__typename": "CoverArea", "id": "a1", "type": "latest-contents-paginated-area",
              "schema": {"__typename": "CoverAreaSchema",
                "cards": [{"__typename": "CoverAreaSchemaCard", "key": "latest", "attributes": {"section": "esportes"}}]},
              "template_vars": {"__typename": "CoverAreaTemplateVars", "color": "#004488",
                "pagination": {"__typename": "CoverAreaPagination", "button_text": "Carregar mais"}},
              "cards": [{"__typename": "ArticleContent", "id": "n1", "published_timestamp": "1700000000",
                "headline": {"__typename": "Headline", "text": "Gol"},
                "links": {"__typename": "Links", "canonical": "https://news.example/n1"}}]}]}}}
    """.trimIndent()

    @Test
    fun putsTheAdBeforeTheLoadMoreAndKeepsThePaginationSchema() {
        val data = FetchLatestNewsCover(slug = "esportes", preference = "", filter = "", product = "gzh")
            .parse(json.encodeUtf8()).data!!

        val latestNews = LatestNewsMapper.map(data, "", "esportes", RuntimeEnvironment.getApplication())

        // Order matters: AreaEnd comes after AreaLoadMore here, whereas in the tag cover it
        // follows the articles directly.
        assertEquals(
            listOf(Article::class, EditorialAdvertising::class, AreaLoadMore::class, AreaEnd::class),
            latestNews.items.map { it::class }
        )
        assertEquals("retangulo_1", (latestNews.items[1] as EditorialAdvertising).id)
        assertEquals("esportes", (latestNews.items[1] as EditorialAdvertising).sections)
        assertEquals("#004488", latestNews.classification.color)
        assertEquals(listOf("quamevan-rs", "gauchazh", "esportes"), latestNews.classification.path)
        // The single card's 1700000000 seconds become 1700000000000 ms in the list date.
        assertEquals(1700000000000L, latestNews.date!!.time)
        assertEquals("https://news.example/esportes", latestNews.canonical)
        // The CoverAreaSchema object comes back as plain nested maps keyed by the JSON field
        // names, with every __typename left out.
        assertEquals(
            mapOf("cards" to listOf(mapOf("key" to "latest", "attributes" to mapOf("section" to "esportes")))),
            latestNews.schema
        )
    }
}
