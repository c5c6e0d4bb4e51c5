/*
 * Runs a table of URLs through GetScreenDataFromUrlUseCase and compares each result with the
 * ScreenData it should route to. The use case picks a screen from the host and path, then pulls
 * ids, pages, tabs, colors and query values out of the URL. Screens that open in a web view on the
 * site's own hosts get the session query appended. Foreign hosts, the subscriber club host and
 * unparseable strings keep the URL unchanged, and those that match no screen fall back to
 * WebViewExternal.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.GameAreaTabs
import com.quamevan.jornais.domain.entity.LiveGameTeam
import com.quamevan.jornais.domain.entity.ScreenData
import com.quamevan.jornais.domain.entity.TeamSelectedType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Routes urls with the hosts shipped in res/values/config.xml.
 */
@RunWith(RobolectricTestRunner::class)
class GetScreenDataFromUrlUseCaseTest {

    private val site = "https://news.example"
    /**
     * Expected on internal web-view URLs: joined with '?' when the URL has no query and with '&'
     * after an existing one, as in
     * calendario-de-jogo?secondaryColor=%23e30613&gzh-session-tmpl=app-view.
     */
    private val session = "gzh-session-tmpl=app-view"

    private val useCase = GetScreenDataFromUrlUseCase(
        GetConfigUseCase(RuntimeEnvironment.getApplication()),
        // The router calls nothing on the player.
        object : PlayStreamRadioUseCase {
            override fun execute(title: String?) = error("not played by the router")
            override fun stop() = error("not stopped by the router")
        }
    )

    @Test
    fun routesEachUrlToItsScreen() {
        // The article id is the text after the last '-' of the file name, up to .html, so
        // obras-na-orla-clx1a2b3.html gives clx1a2b3. The path before /noticia/ gives
        // /porto-alegre. The sections /esportes/futebol, /esportes/gremio and /esportes/inter each
        // select their own article type instead of the plain ArticleDetail.
        val article = "$site/porto-alegre/noticia/2024/05/obras-na-orla-clx1a2b3.html"
        val live = "$site/esportes/jogo-ao-vivo/12345/gremio-x-juventude"
        // Cases worth tracing: /pagina/3 gives page 3, and a tag URL without one gives page 0. The
        // search query is percent- and plus-decoded to 'grêmio hoje'. The live game id joins the
        // two path segments after jogo-ao-vivo with '-', and narrationId=42 becomes 42L.
        // secondaryColor is decoded to #e30613 for the field but kept encoded in the URL.
        // audio_autoplay sets the first flag only on the site's host; the external URL keeps it
        // untouched.
        val cases = listOf(
            "$site/" to ScreenData.Home(false),
            article to ScreenData.ArticleDetail(false, "/porto-alegre", "obras-na-orla-clx1a2b3.html", "clx1a2b3", false, "$article?$session"),
            "$site/esportes/futebol/noticia/2024/05/copa-do-brasil-sp9.html" to ScreenData.SportsArticleDetail(
                false, "/esportes/futebol", "copa-do-brasil-sp9.html", "sp9", false,
                "$site/esportes/futebol/noticia/2024/05/copa-do-brasil-sp9.html?$session"
            ),
            "$site/esportes/gremio/noticia/2024/05/renovacao-gr1.html" to ScreenData.GremioArticleDetail(
                false, "/esportes/gremio", "renovacao-gr1.html", "gr1", false,
                "$site/esportes/gremio/noticia/2024/05/renovacao-gr1.html?$session"
            ),
            "$site/esportes/inter/noticia/2024/05/treino-in2.html" to ScreenData.InterArticleDetail(
                false, "/esportes/inter", "treino-in2.html", "in2", false,
                "$site/esportes/inter/noticia/2024/05/treino-in2.html?$session"
            ),
            "$site/esportes/ultimas-noticias/pagina/3" to ScreenData.LatestNews(false, "/esportes", 3, "$site/esportes/ultimas-noticias/pagina/3?$session"),
            "$site/ultimas-noticias/tag/chuvas" to ScreenData.LatestNewsByTag(false, "chuvas", 0, "$site/ultimas-noticias/tag/chuvas?$session"),
            "$site/colunistas/a-z/" to ScreenData.AuthorsAZ(false, ""),
            "$site/search?q=gr%C3%AAmio+hoje" to ScreenData.Search(false, "grêmio hoje"),
            "$site/programacao" to ScreenData.Schedule(false),
            "$site/especiais" to ScreenData.Specials(false),
            "$site/especiais/enchentes" to ScreenData.CoverSpecials(false, "$site/especiais/enchentes?$session"),
            "$site/esportes/tabelas" to ScreenData.TablesHub(false, "$site/esportes/tabelas?$session"),
            "$site/esportes/tabelas/brasileirao" to ScreenData.ChampionshipTable(false, "$site/esportes/tabelas/brasileirao?$session"),
            "$live?tab=narrations&narrationId=42" to ScreenData.GameArea(false, "12345-gremio-x-juventude", live, GameAreaTabs.NARRATION, 42L, LiveGameTeam.GREMIO, null),
            "$site/esportes/gremio/calendario-de-jogos" to ScreenData.TeamSchedule(false, TeamSelectedType.TRICOLOR, "$site/esportes/gremio/calendario-de-jogos?$session", null),
            "$site/esportes/inter/calendario-de-jogo?secondaryColor=%23e30613" to ScreenData.TeamSchedule(
                false, TeamSelectedType.COLORADO, "$site/esportes/inter/calendario-de-jogo?secondaryColor=%23e30613&$session", "#e30613"
            ),
            "$site/assine?utm_medium=pix&offer_sku=plano_anual" to ScreenData.Subscribe(false, "pix", "plano_anual"),
            "$site/login" to ScreenData.Login(false),
            "$site/autores/colunistas/joao-silva.html" to ScreenData.AuthorPage(false, "joao-silva"),
            "$site/gzh-ofertas" to ScreenData.DigitalOffers(false),
            "$site/gzh-ofertas/catalogo/2024/05/jantar-a-dois-987.html" to ScreenData.DigitalOfferDetail(false, "987"),
            "$site/configuracoes" to ScreenData.Settings(false),
            "$site/configuracoes-notificacao" to ScreenData.SettingsNotifications(false),
            "$site/configuracoes-time" to ScreenData.SettingsMyTeam(false),
            "$site/configuracoes-jd" to ScreenData.SettingsJD(false),
            "$site/configuracoes-leitura" to ScreenData.SettingsReadOptions(false),
            "$site/configuracoes-privacidade" to ScreenData.SettingsPrivacy(false),
            "$site/configuracoes-conta" to ScreenData.SettingsProfile(false),
            "$site/gaucha?audio_autoplay" to ScreenData.Gaucha(true, "$site/gaucha?audio_autoplay&$session"),
            "https://subscriberclub.news.example/beneficios" to ScreenData.ClubeDoAssinante(false, "https://subscriberclub.news.example/beneficios"),
            "https://flip.news.example/jornal-digital/?numero=42&pdf=true" to ScreenData.JornalDigital(false, "42", "", true),
            "https://weather.news.example/porto-alegre" to ScreenData.Weather(false, "https://weather.news.example/porto-alegre?$session"),
            "$site/servicos/loterias" to ScreenData.WebViewInternal(false, "$site/servicos/loterias?$session"),
            "https://other.example/page?audio_autoplay" to ScreenData.WebViewExternal(false, "https://other.example/page?audio_autoplay"),
            "not a url" to ScreenData.WebViewExternal(false, "not a url")
        )
        // The URL doubles as the assertion message, so a failure names the case that broke.
        for ((url, expected) in cases) {
            assertEquals(url, expected, useCase.execute(url))
        }
        // isCover is not part of the URL: the flag passed to execute is copied onto the article
        // screen, and it is false by default in the table above.
        assertEquals(true, (useCase.execute(article, isCover = true) as ScreenData.ArticleDetail).isCover)
    }

    @Test
    fun keepsAnchorsAndQueryValuesAsGiven() {
        val live = "$site/esportes/jogo-ao-vivo/12345/gremio-x-juventude"
        // Edge cases: the fragment stays after the appended session, and the offer_sku value keeps
        // its trailing '=' characters. A lone '%' with no hex digits is returned literally in the
        // search text. An empty narrationId maps to null rather than failing.
        val cases = listOf(
            "$site/servicos/loterias#resultado" to ScreenData.WebViewInternal(false, "$site/servicos/loterias?$session#resultado"),
            "$site/assine?utm_medium=pix&offer_sku=cGxhbm8=" to ScreenData.Subscribe(false, "pix", "cGxhbm8="),
            "$site/search?q=100%" to ScreenData.Search(false, "100%"),
            "$live?tab=narrations&narrationId=" to ScreenData.GameArea(false, "12345-gremio-x-juventude", live, GameAreaTabs.NARRATION, null, LiveGameTeam.GREMIO, null)
        )
        for ((url, expected) in cases) {
            assertEquals(url, expected, useCase.execute(url))
        }
    }
}
