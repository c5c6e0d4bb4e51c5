/*
 * Parses fixed cover responses and checks how CoverItemMapper flattens cover areas into display
 * items. Each area becomes its title, then its cards in order, then a see-more link and an end
 * marker. Robolectric supplies the Context the mapper takes. Two narrower cases follow: a
 * half-width article with no other article after it is still kept, and hot-topic groups without a
 * link are dropped from the submenu.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.FetchLatestCover
import com.quamevan.jornais.data.remote.FetchLatestNewsCover
import com.quamevan.jornais.domain.entity.AreaEnd
import com.quamevan.jornais.domain.entity.AreaSeeMore
import com.quamevan.jornais.domain.entity.AreaTitle
import com.quamevan.jornais.domain.entity.Article
import com.quamevan.jornais.domain.entity.ArticleType
import com.quamevan.jornais.domain.entity.GameContent
import com.quamevan.jornais.domain.entity.GameState
import com.quamevan.jornais.domain.entity.SubMenu
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CoverItemMapperTest {

    /**
     * One cards-area with the "headline" template and a button link. It holds an article with two
     * authors and a games card whose home and away teams have different logos.
     */
    private val json = """
        {"data": {"menu": null, "cover": {"__typename": "Cover", "id": "c1", "name": "Capa", "slug": "capa",
          "areas": [{"__typename": "CoverArea", "id": "a1", "type": "cards-area",
            "templates": {"__typename": "CoverAreaTemplates", "header": "deck", "container": null, "content": null},
            "template_vars": {"__typename": "CoverAreaTemplateVars", "title": "Destaques", "color": "#112233",
              "secondary_color": "#445566", "template": "headline", "collapsable": false,
              "button_text": "Ver mais", "button_link": "https://news.example/esportes"},
            "cards": [
              {"__typename": "ArticleContent", "id": "n1", "template": "default", "published_timestamp": "1700000000",
               "deck": {"__typename": "Deck", "text": "Esportes"}, "headline": {"__typename": "Headline", "text": "Vitória"},
               "links": {"__typename": "Links", "canonical": "https://news.example/n1", "path": "/n1"},
               "authors": [{"__typename": "Author", "name": "Ana"}, {"__typename": "Author", "name": "Bia"}]},
              {"__typename": "GamesContent", "team": "gremio", "title": "Jogos",
               "matches": [{"__typename": "Match", "id": "m1", "status": "FINISHED",
                 "home_team": {"__typename": "Team", "name": "Casa", "logo_url": "https://img.example/casa.png", "score": 2},
                 "away_team": {"__typename": "Team", "name": "Fora", "logo_url": "https://img.example/fora.png", "score": 1}}]}
            ]}]}}}
    """.trimIndent()

    @Test
    fun mapsAreaCardsInOrderAndKeepsEachTeamWithItsOwnLogo() {
        val data = FetchLatestCover("capa", "gzh").parse(json.encodeUtf8()).data!!

        val items = CoverItemMapper.map(data, RuntimeEnvironment.getApplication())

        // The area's button_link yields the AreaSeeMore after the cards, and AreaEnd closes the
        // area.
        assertEquals(
            listOf(AreaTitle::class, Article::class, GameContent::class, AreaSeeMore::class, AreaEnd::class),
            items.map { it::class }
        )
        val title = items[0] as AreaTitle
        assertEquals("Destaques", title.text)
        // The area's template_vars template "headline" sets the title's ArticleType.
        assertEquals(ArticleType.HEADLINE, title.type)
        val article = items[1] as Article
        assertEquals("Vitória", article.headline)
        assertEquals("Esportes", article.deck)
        assertEquals("https://news.example/n1", article.url)
        // The authors' names are joined with ", ".
        assertEquals("Ana, Bia", article.authorName)
        // published_timestamp is in seconds and Date uses milliseconds, so 1700000000 becomes
        // 1700000000000.
        assertEquals(1700000000000L, article.publishedAt!!.time)
        val match = (items[2] as GameContent).matches.single()
        assertEquals(GameState.FINISHED, match.status)
        // Each team's name and logo are checked against the same side, so home and away values
        // must not be mixed.
        assertEquals("Casa", match.homeTeamName)
        assertEquals("https://img.example/casa.png", match.homeTeamLogoUrl)
        assertEquals("Fora", match.awayTeamName)
        assertEquals("https://img.example/fora.png", match.awayTeamLogoUrl)
        assertEquals("https://news.example/esportes", (items[3] as AreaSeeMore).url)
    }

    @Test
    fun aHalfWidthArticleFollowedOnlyByOtherCardsStaysOnTheCover() {
        // Inserts a grid with 6 mobile columns into the article only. The card after it is a games
        // card, not an article.
        val halfWidth = json.replace(
            "\"template\": \"default\",",
            "\"template\": \"default\", \"grid\": {\"__typename\": \"Grid\", \"columns\": {\"__typename\": \"GridColumns\", \"mobile\": 6}},"
        )
        val data = FetchLatestCover("capa", "gzh").parse(halfWidth.encodeUtf8()).data!!

        val items = CoverItemMapper.map(data, RuntimeEnvironment.getApplication())

        // The article is still there as the single Article item, even with no other article after
        // it.
        assertEquals("Vitória", items.filterIsInstance<Article>().single().headline)
    }

    @Test
    fun aHotTopicWithoutALinkIsLeftOutOfTheSubmenu() {
        // The null group and the group with null links are skipped; only the linked group remains.
        val groups = listOf(
            null,
            FetchLatestNewsCover.Group(title = "Sem link", links = null),
            FetchLatestNewsCover.Group(title = "Enchente", links = FetchLatestNewsCover.Links1(canonical = "https://news.example/enchente"))
        )

        // This overload takes the groups and two colors and returns a nullable SubMenu. It is
        // non-null here because one group has a link.
        val subMenu = CoverItemMapper.map(groups, "#112233", "#FFFFFF")!!

        assertEquals(listOf(SubMenu.HotTopic("Enchente", "https://news.example/enchente")), subMenu.items)
    }
}
