/*
 * Runs GauchaRemoteDataSource's fetch methods against the local content server over a real Apollo
 * client and checks the domain entities they map. These cover covers, latest-news pages, section
 * covers by preference, article detail, search, authors, break news and the weekly radio schedule.
 * Each call blocks on the first emission of its stream. For HTTP failures, clients are pointed at
 * other paths on the server, and the data source turns the status into a typed HttpTypeException
 * that keeps the code.
 */
package com.quamevan.jornais.data.remote.graphl

import android.content.Context
import com.quamevan.jornais.domain.entity.AreaFillSlider
import com.quamevan.jornais.domain.entity.AreaLoadMore
import com.quamevan.jornais.domain.entity.AreaTitle
import com.quamevan.jornais.domain.entity.Article
import com.quamevan.jornais.domain.entity.Editorial
import com.quamevan.jornais.domain.entity.GameContent
import com.quamevan.jornais.domain.entity.GauchaSchedule
import com.quamevan.jornais.domain.entity.ImageArticle
import com.quamevan.jornais.domain.entity.MatchRivalLiveGame
import com.quamevan.jornais.domain.entity.QuoteArticle
import com.quamevan.jornais.domain.entity.ReadMoreArticle
import com.quamevan.jornais.domain.entity.StatisticContent
import com.quamevan.jornais.domain.entity.TagsArticle
import com.quamevan.jornais.domain.entity.Weather
import com.quamevan.jornais.domain.exception.HttpTypeException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GauchaRemoteDataSourceTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Lazy, so touching ContentServer.url starts the server and sets the URL property before
     * createApolloClient runs.
     */
    private val source by lazy {
        ContentServer.url
        GauchaRemoteDataSource(createApolloClient(context), context)
    }

    /**
     * Card schema handed to the paged fetchLatestNews calls: one card of key "article" with
     * template "timed-default".
     */
    private val schema = mapOf("cards" to listOf(mapOf("key" to "article", "attributes" to mapOf("template" to "timed-default"))))

    @Test
    fun coversHoldTheCardsOfTheirAreas() {
        val cover = source.fetchCover("", "gzh").blockingFirst()

        // The lead article is expected at index 1, so this check depends on the order the mapper
        // emits items in.
        assertEquals("Grêmio vence o Gre-Nal na Arena e fica com o título", (cover[1] as Article).headline)
        // Only the presence of each kind is checked, not its position.
        val kinds = cover.map { it::class }
        listOf(Weather::class, GameContent::class, MatchRivalLiveGame::class, StatisticContent::class, AreaLoadMore::class)
            .forEach { assertTrue("$it", it in kinds) }
        // the games card lists the Grêmio schedule of the store
        assertEquals(3, cover.filterIsInstance<GameContent>().single().matches.size)

        assertTrue(source.fetchGauchaCover("", "gzh").blockingFirst().first() is GauchaSchedule)
        assertEquals("Especial enchente", (source.fetchCoverSpecials("gzh").blockingFirst().first() as AreaFillSlider).title)
        // blockingAwait only checks that the prefetch completes without an error.
        source.prefetchCover("", "gzh").blockingAwait()
    }

    @Test
    fun latestNewsComePageByPage() {
        // With page size 2, page 1 yields ids 1005 and 1001 and page 2 yields 1002 and 1003. The
        // pages do not overlap, and they follow the server's order rather than id order.
        val first = source.fetchLatestNews("esportes", 1, 2, "", "", "", schema).blockingFirst()
        val second = source.fetchLatestNews("esportes", 2, 2, "", "", "", schema).blockingFirst()

        assertEquals("Esportes", first.classification.name)
        assertEquals(listOf("1005", "1001"), first.items.filterIsInstance<Article>().map { it.id })
        assertEquals(listOf("1002", "1003"), second.items.filterIsInstance<Article>().map { it.id })

        val byTag = source.fetchLatestNewsByTag("inter", 2).blockingFirst()
        assertEquals("Inter", byTag.classification.name)
        assertEquals(listOf("1008"), byTag.items.filterIsInstance<Article>().map { it.id })
    }

    @Test
    fun aSectionCoverFollowsThePreference() {
        // A lambda so both preferences run the same call. The "Para o gremista" area title appears
        // only for "gremista".
        val titles = { preference: String ->
            source.fetchLatestNews("esportes", preference, "", "", "").blockingFirst()
                .items.filterIsInstance<AreaTitle>().map { it.text }
        }

        assertTrue("Para o gremista" in titles("gremista"))
        assertTrue("Para o gremista" !in titles("colorado"))
    }

    @Test
    fun articleDetailHasItsBodyComponents() {
        val detail = source.fetchArticleDetail("gremio-vence-o-gre-nal-na-arena-1001.html").blockingFirst()

        assertEquals("1001", detail.id)
        assertEquals("Grêmio", detail.classification.name)
        // single() is used on each block kind, so the detail must hold exactly one image, one
        // quote, one read-more block and one tags block.
        assertEquals("Diego Costa comemora", detail.articleItems.filterIsInstance<ImageArticle>().single().legend)
        assertEquals("Renato Portaluppi", detail.articleItems.filterIsInstance<QuoteArticle>().single().author)
        assertEquals(2, detail.articleItems.filterIsInstance<ReadMoreArticle>().single().articles.size)
        assertEquals(listOf("gremio", "inter", "gre-nal"), detail.articleItems.filterIsInstance<TagsArticle>().single().tags.map { it.slug })
    }

    @Test
    fun searchFindsSectionsAndArticlesByTheirTexts() {
        // Page 1 starts with the matching section, then three articles. Page 2 holds only the one
        // remaining article.
        val first = source.fetchSearch("inter", 1).blockingFirst()
        val second = source.fetchSearch("inter", 2).blockingFirst()

        assertEquals("Inter", (first.first() as Editorial).name)
        assertEquals(3, first.filterIsInstance<Article>().size)
        assertEquals(listOf("Inter anuncia reforço para a zaga"), second.map { (it as Article).headline })
        // "GREMIO" finds the section named "Grêmio", so matching ignores case and accents. A text
        // with no match gives an empty list, not an error.
        assertEquals("Grêmio", (source.fetchSearch("GREMIO", 1).blockingFirst().first() as Editorial).name)
        assertEquals(emptyList<Any>(), source.fetchSearch("futebol americano", 1).blockingFirst())
    }

    @Test
    fun authorsBreakNewsAndTheRadioSchedule() {
        assertEquals("Ana Souza", source.fetchAuthor("a1").blockingFirst().name)
        assertEquals(listOf("1005"), source.fetchArticlesByAuthor("a1", 1).blockingFirst().map { (it as Article).id })
        assertEquals("Urgente", source.fetchBreakNews().blockingFirst().title)

        // Seven days. The last program of week[1] is checked, so the order of programs within a
        // day matters.
        val week = source.fetchGauchaSchedule().blockingFirst()
        assertEquals(7, week.size)
        assertEquals("Sala de Redação", week[1].programs.last().name)
        // An unknown author id ends the stream with exactly one error.
        assertTrue(source.fetchAuthor("nobody").test().await().errorCount() == 1)
    }

    @Test
    fun httpErrorsBecomeClientAndServerErrors() {
        // clientAt swaps /graphql for another path on the same server. /nowhere answers 404 and
        // /status/503 answers 503, which become ClientError and ServerError with the code kept.
        val missing = GauchaRemoteDataSource(ContentServer.clientAt("/nowhere"), context)
            .fetchAuthor("a1").test().await()
        val failing = GauchaRemoteDataSource(ContentServer.clientAt("/status/503"), context)
            .fetchAuthor("a1").test().await()

        missing.assertError { it is HttpTypeException.ClientError && it.code == 404 }
        failing.assertError { it is HttpTypeException.ServerError && it.code == 503 }
    }
}
