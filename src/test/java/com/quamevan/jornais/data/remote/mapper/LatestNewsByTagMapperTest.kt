/*
 * Feeds a canned tag-cover response through the tag query's parser and then through
 * LatestNewsByTagMapper. It checks that the mapped list keeps the cover's article order, closes
 * the area, and appends one tag ad at the very end. The classification name is taken from the
 * cover, and the list date comes from the cards. Robolectric supplies the application Context that
 * the mapper takes.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchLatestContentsByTag
import com.quamevan.jornais.domain.entity.AreaEnd
import com.quamevan.jornais.domain.entity.Article
import com.quamevan.jornais.domain.entity.EditorialAdvertising
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LatestNewsByTagMapperTest {

    /**
     * One cover with a single area of two article cards and no ad or end marker, so the AreaEnd
     * and EditorialAdvertising expected below can only come from the mapper.
     */
    private val json = """
        {"data": {"menu": null, "tagCover": {"__typename": "Cover", "id": "t1", "name": "Grêmio",
          "areas": [{"__typename": "CoverArea", "id": "a1", "type": "generic",
            "template_vars": {"__typename": "CoverAreaTemplateVars", "color": "#7E7869"},
            "cards": [
              {"__typename": "ArticleContent", "id": "n1", "published_timestamp": "1700000000",
               "headline": {"__typename": "Headline", "text": "Primeira"}},
              {"__typename": "ArticleContent", "id": "n2", "published_timestamp": "1700003600",
               "headline": {"__typename": "Headline", "text": "Segunda"}}]}]}}}
    """.trimIndent()

    @Test
    fun appendsTheTagAdAfterTheTagCoverItems() {
        // parse turns the JSON into the operation's Data type without any network call, and the !!
        // fails the test if no data comes back.
        val data = FetchLatestContentsByTag("gremio", 1, "gzh").parse(json.encodeUtf8()).data!!

        val latestNews = LatestNewsByTagMapper.map(data, RuntimeEnvironment.getApplication(), "gremio")

        assertEquals(
            listOf(Article::class, Article::class, AreaEnd::class, EditorialAdvertising::class),
            latestNews.items.map { it::class }
        )
        assertEquals(listOf("Primeira", "Segunda"), latestNews.items.filterIsInstance<Article>().map { it.headline })
        val ad = latestNews.items.last() as EditorialAdvertising
        assertEquals("gremio", ad.tag)
        // Only the id prefix is pinned here, not the number after it.
        assertTrue(ad.id.startsWith("retangulo_"))
        assertEquals("Grêmio", latestNews.classification.name)
        // published_timestamp is in seconds: the second card's 1700003600 times 1000 gives
        // 1700003600000 ms.
        assertEquals(1700003600000L, latestNews.date!!.time)
    }
}
