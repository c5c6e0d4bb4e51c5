/*
 * Maps a URL string to a ScreenData value that tells the app which screen to open. execute first
 * sorts by host using the lazily loaded Config: internal hosts get a web screen, native hosts go
 * through nativeScreen, and anything else, including a string that fails to parse, opens as an
 * external web view. nativeScreen tries the club and flip patterns against the full URL, then
 * walks an ordered list of path patterns where the first find() hit wins and its Matcher plus a
 * MapperData go to a builder method. Builders read named groups or decoded query values, and each
 * computes autoPlay from the presence of an audio_autoplay query key, so route order decides the
 * result whenever two patterns can match one path.
 */
package com.quamevan.jornais.domain.interactor

import com.quamevan.jornais.domain.entity.Config
import com.quamevan.jornais.domain.entity.GameAreaTabs
import com.quamevan.jornais.domain.entity.LiveGameTeam
import com.quamevan.jornais.domain.entity.ScreenData
import com.quamevan.jornais.domain.entity.TeamSelectedName
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.google.code.regexp.Matcher
import com.google.code.regexp.Pattern
import java.net.URL
import java.net.URLDecoder

class GetScreenDataFromUrlUseCase(
    private val getConfigUseCase: GetConfigUseCase,
    private val playStreamRadioUseCase: PlayStreamRadioUseCase
) {

    /**
     * Fetched on the first execute call and then reused for the lifetime of this instance.
     */
    private val config: Config by lazy { getConfigUseCase.execute() }

    /**
     * One slug character: a word character, hyphen or dot.
     */
    private val slugPattern = "[\\w\\-.]"
    /**
     * Zero or more "/slug" segments, so the sections group is an empty string for a path like
     * "/ultimas-noticias".
     */
    private val sectionsPath = "(?<sections>(/$slugPattern+)*)"
    /**
     * Optional page suffix; its digits fill the page group that groupOrDefault reads with a
     * default of "0".
     */
    private val pagePath = "pagina/(?<page>[0-9]+)"

    /**
     * Compiled on first read of articlePattern rather than at construction; nativeScreen reads it
     * whenever it builds its route list. "/politica/noticia/1/2/story-abc.html" matches with
     * sections "/politica" and friendlyTitle "story-abc.html".
     */
    private val articlePatternLazy: Lazy<Pattern> = lazy {
        val articlePaths = listOf(
            "noticia",
            "amp",
            "conteudo-publicitario",
            "conteudo-de-marca",
            "informe-comercial"
        ).joinToString("|")
        compilePattern(
            "^$sectionsPath/($articlePaths)/[0-9]+/[0-9]+/(?<friendlyTitle>$slugPattern+)$"
        )
    }

    private val articlePattern: Pattern
        get() = articlePatternLazy.value

    private val newsListPattern =
        compilePattern("^$sectionsPath/ultimas-noticias(/$pagePath)?/?$")

    private val newsTagPattern =
        compilePattern("^/ultimas-noticias/tag/(?<tag>$slugPattern+)(/${pagePath})?/?$")

    private val authorsAZPattern = compilePattern("^$sectionsPath/colunistas/a-z/?$")

    private val searchPattern = compilePattern("^/search/?$")

    private val programacaoPattern = compilePattern("^/programacao/?$")

    /**
     * Matches any path under "/especiais/"; it is routed after especiaisPattern so "/especiais"
     * and "/especiais/" still reach the plain specials screen.
     */
    private val especiaisPrefixPattern = compilePattern("^\\/especiais\\/.*?\$")
    private val especiaisPattern = compilePattern("^\\/especiais\\/?$")


    /**
     * Not anchored, so find() accepts such a path anywhere in the string; the inter and gremio
     * patterns match a subset of these paths and are therefore placed ahead of it in the routes.
     */
    private val sportsArticlePattern = compilePattern(
        "(?<sections>\\/esportes(\\/[\\w\\-.]+)*)\\/.+\\/[0-9]+\\/[0-9]+\\/(?<friendlyTitle>[\\w\\-.]+)"
    )


    private val gremioArticlePattern = compilePattern(
        "(?<sections>\\/esportes\\/gremio)\\/.+\\/[0-9]+\\/[0-9]+\\/(?<friendlyTitle>[\\w\\-.]+)"
    )

    private val interArticlePattern = compilePattern(
        "(?<sections>\\/esportes\\/inter)\\/.+\\/[0-9]+\\/[0-9]+\\/(?<friendlyTitle>[\\w\\-.]+)"
    )

    private val liveGamePattern = compilePattern("^/esportes/jogo-ao-vivo/.*?$")

    /**
     * No end anchor, so any path starting with "/esportes/tabelas" matches; tablesDetailPattern is
     * tried first so deeper paths reach the detail screen.
     */
    private val tablesPattern = compilePattern("^/esportes/tabelas")

    private val tablesDetailPattern = compilePattern("^/esportes/tabelas/.*?$")

    /**
     * Tested against the whole URL, scheme and host included, not just the path.
     */
    private val flipPattern = compilePattern("^https://flip.news.example/jornal-digital/.*?$")

    /**
     * Matches an empty path or a single slash.
     */
    private val homePattern = compilePattern("^/?$")

    /**
     * The "?" makes the final "s" optional, so both "calendario-de-jogo" and "calendario-de-jogos"
     * match.
     */
    private val calendarPattern = compilePattern("^$sectionsPath/calendario-de-jogos?$")

    private val subscribePattern = compilePattern("\\/assine(?:\\/.*)?")

    private val loginPattern = compilePattern("\\/login(?:\\/.*)?")

    /**
     * For "/autores/a/b/123.html" the greedy first group runs to the last slash and the lookahead
     * stops authorid before ".html", giving "123".
     */
    private val authorPattern = compilePattern("(\\/autores\\/.*\\/)(?<authorid>.*)(?=.html)")

    /**
     * The lookbehind keeps "numero=" out of the match, so group() returns only the digits, e.g.
     * "12" from "numero=12".
     */
    private val numeroPattern = compilePattern("(?<=numero=)\\d+")

    private val edicaoPattern = compilePattern("(?<=edicao=)\\d+")

    private val offersPattern =
        compilePattern("gzh-ofertas/catalogo/[0-9]+/[0-9]+/(?<friendlyTitle>$slugPattern+)")

    /**
     * Also found inside "/gzh-ofertas/catalogo/..." paths, so offersPattern is tried first in the
     * routes.
     */
    private val offersPath = compilePattern("/gzh-ofertas")

    /**
     * Also found inside every "/configuracoes-..." path, which is why it is the last settings
     * entry in the routes.
     */
    private val settingsPath = compilePattern("/configuracoes")

    private val notificationsPath = compilePattern("/configuracoes-notificacao")

    private val teamSettingsPath = compilePattern("/configuracoes-time")

    private val jdSettingsPath = compilePattern("/configuracoes-jd")

    private val readSettingsPath = compilePattern("/configuracoes-leitura")

    private val privacySettingsPath = compilePattern("/configuracoes-privacidade")

    private val accountSettingsPath = compilePattern("/configuracoes-conta")

    /**
     * Searched anywhere in the full URL; the dots are regex wildcards.
     */
    private val clubHost = compilePattern("subscriberclub.news.example")

    private val clubHlgHost = compilePattern("subscriberclub-hlg.news.example")

    /**
     * Unanchored and first among the path routes, so any path containing "/gaucha" opens the
     * Gaucha screen before other patterns are tried.
     */
    private val gauchaPath = compilePattern("/gaucha")

    fun execute(url: String, isCover: Boolean = false): ScreenData {
        // A string URL cannot parse becomes null, and its null host is then looked up in both host
        // lists.
        val urlData: URL? = try {
            URL(url)
        } catch (e: Exception) {
            null
        }
        return when {
            // Internal hosts are tested first, so a host present in both lists gets a web screen;
            // those URLs carry the session param.
            config.internalHosts.contains(urlData?.host) ->
                webScreen(urlData!!.host, appendSessionParam(url))

            config.nativeHosts.contains(urlData?.host) -> nativeScreen(url, isCover)

            else -> ScreenData.WebViewExternal(autoPlay = false, url = url)
        }
    }

    private fun nativeScreen(url: String, isCover: Boolean): ScreenData {

        // Only called with URLs that already parsed in execute, so this constructor does not throw
        // here.
        val urlData = URL(url)
        parseQueries(urlData)
        val urlPath = urlData.path

        // Shared by flip and path routes; its url carries the session param, and its queries come
        // from the URL before that param is added.
        val data = MapperData(
            url = appendSessionParam(url),
            queries = parseQueries(urlData),
            isCover = isCover
        )

        // Each entry pairs a pattern with its builder; the loop below stops at the first find()
        // hit, so more specific patterns must precede broader ones that match the same text.
        val pathRoutes = listOf(
            gauchaPath to ::gaucha,
            interArticlePattern to ::interArticleDetail,
            gremioArticlePattern to ::gremioArticleDetail,
            sportsArticlePattern to ::sportsArticleDetail,
            articlePattern to ::articleDetail,
            newsListPattern to ::latestNews,
            newsTagPattern to ::latestNewsByTag,
            authorsAZPattern to ::authorsAZ,
            searchPattern to ::searchPath,
            programacaoPattern to ::schedule,
            especiaisPattern to ::specials,
            especiaisPrefixPattern to ::coverSpecials,
            tablesDetailPattern to ::championshipTable,
            liveGamePattern to ::liveGame,
            homePattern to ::home,
            calendarPattern to ::teamSchedule,
            tablesPattern to ::tablesHub,
            subscribePattern to ::subscribe,
            authorPattern to ::authorPage,
            offersPattern to ::digitalOfferDetail,
            offersPath to ::digitalOffers,
            notificationsPath to ::settingsScreen,
            jdSettingsPath to ::settingsScreen,
            privacySettingsPath to ::settingsScreen,
            teamSettingsPath to ::settingsScreen,
            readSettingsPath to ::settingsScreen,
            accountSettingsPath to ::settingsScreen,
            settingsPath to ::settingsScreen,
            loginPattern to ::login
        )
        // Clube do Assinante hosts, matched against the full url without the session param
        val clubRoutes = listOf(
            clubHost to ::clubeDoAssinante,
            clubHlgHost to ::clubeDoAssinante
        )

        // Club builders receive a fresh MapperData holding the raw url, so their screen URL has no
        // session param.
        for ((pattern, fn) in clubRoutes) {
            findMatch(url, pattern)?.let { return fn.invoke(it, MapperData(url = url, queries = parseQueries(urlData), isCover = isCover)) }
        }
        val flipRoutes = listOf(
            flipPattern to ::jornalDigital
        )
        for ((pattern, fn) in flipRoutes) {
            findMatch(url, pattern)?.let { return fn.invoke(it, data) }
        }

        // Only the path is matched here, so hosts and query strings never pick a route, though
        // builders still read data.url.
        for ((pattern, fn) in pathRoutes) {
            findMatch(urlPath, pattern)?.let { return fn.invoke(it, data) }
        }

        // Without a matching pattern the native URL still opens internally, with the session param
        // appended.
        return webScreen(urlData.host, data.url)

    }

    private fun appendSessionParam(url: String): String {
        val base = url.substringBefore("#")
        val fragment = if (url.contains("#")) "#" + url.substringAfter("#") else ""
        return if (base.contains("?")) {
            "$base&gzh-session-tmpl=app-view$fragment"
        } else {
            "$base?gzh-session-tmpl=app-view$fragment"
        }
    }

    /**
     * Tests substrings of the whole URL, host and query included; both names present wins over
     * either alone, so a URL containing "gremio" and "inter" gives GRENAL.
     */
    private fun liveGameTeamOf(url: String): LiveGameTeam {
        return when {
            url.contains("gremio") && url.contains("inter") -> LiveGameTeam.GRENAL
            url.contains("gremio") -> LiveGameTeam.GREMIO
            url.contains("inter") -> LiveGameTeam.INTER
            else -> LiveGameTeam.OTHER
        }
    }

    private fun parseQueries(url: URL): Map<String, String> {
        // URL.query is null when there is no "?"; a bare "?" yields an empty query, which parses
        // to a single empty key with an empty value.
        if (url.query == null) {
            return emptyMap()
        }
        // Duplicate keys keep the last value, and keys are not decoded. "a&b=x+y" gives {a="",
        // b="x y"}. A value with a malformed %-escape is kept undecoded.
        return url.query!!.split("&").map {
            // limit = 2 keeps later "=" inside the value: "t=a=b" gives key "t" and value "a=b"; a
            // part with no "=" is padded with an empty value.
            val keyValue = it.split("=", limit = 2).toMutableList()
            if (keyValue.size != 2) {
                keyValue.add("")
            }
            keyValue[0] to try {
                URLDecoder.decode(keyValue[1], "UTF-8")
            } catch (e: IllegalArgumentException) {
                keyValue[1]
            }
        }.toMap()
    }


    /**
     * Pages
     */

    private fun authorPage(matcher: Matcher, data: MapperData) = ScreenData.AuthorPage(
        autoPlay = data.url.hasAudioAutoplay(),
        id = matcher.group("authorid")
    )

    private fun home(matcher: Matcher, data: MapperData) = ScreenData.Home(
        autoPlay = data.url.hasAudioAutoplay()
    )

    /**
     * The id is the text after the last hyphen once ".html" is cut: "story-abc.html" gives "abc";
     * a title with no hyphen yields the whole trimmed title.
     */
    private fun articleDetail(matcher: Matcher, data: MapperData): ScreenData {
        val friendlyTitle = matcher.group("friendlyTitle")
        return ScreenData.ArticleDetail(
            autoPlay = data.url.hasAudioAutoplay(),
            sections = matcher.group("sections"),
            friendlyTitle = friendlyTitle,
            id = friendlyTitle.substringBefore(".html").substringAfterLast("-"),
            isCover = data.isCover,
            url = data.url
        )
    }

    private fun authorsAZ(matcher: Matcher, data: MapperData): ScreenData {
        return ScreenData.AuthorsAZ(
            autoPlay = data.url.hasAudioAutoplay(),
            sections = matcher.group("sections")
        )
    }



    private fun clubeDoAssinante(matcher: Matcher, data: MapperData): ScreenData {
        return ScreenData.ClubeDoAssinante(
            autoPlay = data.url.hasAudioAutoplay(),
            url = data.url
        )
    }

    private fun championshipTable(matcher: Matcher, data: MapperData): ScreenData {
        return ScreenData.ChampionshipTable(
            autoPlay = data.url.hasAudioAutoplay(),
            url = data.url
        )
    }

    private fun coverSpecials(matcher: Matcher, data: MapperData): ScreenData {
        return ScreenData.CoverSpecials(
            autoPlay = data.url.hasAudioAutoplay(),
            url = data.url
        )
    }


    private fun digitalOfferDetail(matcher: Matcher, data: MapperData): ScreenData {
        val friendlyTitle = matcher.group("friendlyTitle")
        return ScreenData.DigitalOfferDetail(
            autoPlay = data.url.hasAudioAutoplay(),
            id = friendlyTitle.substringBefore(".html").substringAfterLast("-")
        )
    }

    private fun digitalOffers(matcher: Matcher, data: MapperData): ScreenData {
        return ScreenData.DigitalOffers(
            autoPlay = data.url.hasAudioAutoplay()
        )
    }

    private fun gaucha(matcher: Matcher, data: MapperData): ScreenData {
        return ScreenData.Gaucha(
            autoPlay = data.url.hasAudioAutoplay(),
            url = data.url
        )
    }


    private fun sportsArticleDetail(matcher: Matcher, data: MapperData): ScreenData {
        val friendlyTitle = matcher.group("friendlyTitle")
        return ScreenData.SportsArticleDetail(
            autoPlay = data.url.hasAudioAutoplay(),
            sections = matcher.group("sections"),
            friendlyTitle = friendlyTitle,
            id = friendlyTitle.substringBefore(".html").substringAfterLast("-"),
            isCover = data.isCover,
            url = data.url
        )
    }

    /**
     * jornalDigital reads the session-param URL; the flip match itself is not used, only searches
     * of that URL for the numero and edicao values.
     */
    private fun jornalDigital(matcher: Matcher, data: MapperData): ScreenData {

        val matcherNum = numeroPattern.matcher(data.url)
        val hasNum = matcherNum.find()

        val matcherEd = edicaoPattern.matcher(data.url)
        val hasEd = matcherEd.find()

        // numero takes precedence: "numero=12&edicao=3" gives number "12" and an empty edition;
        // isOpenPdf is a case-insensitive substring test for "pdf=true" anywhere in the URL.
        return when {
            hasNum -> return ScreenData.JornalDigital(
                edition = "",
                autoPlay = data.url.hasAudioAutoplay(),
                number = matcherNum.group(),
                isOpenPdf = data.url.uppercase().contains("PDF=TRUE")
            )

            hasEd -> return ScreenData.JornalDigital(
                number = "",
                autoPlay = data.url.hasAudioAutoplay(),
                edition = matcherEd.group(),
                isOpenPdf = data.url.uppercase().contains("PDF=TRUE")
            )

            else -> return ScreenData.JornalDigital(
                number = "",
                edition = "",
                autoPlay = data.url.hasAudioAutoplay(),
                isOpenPdf = data.url.uppercase().contains("PDF=TRUE")
            )
        }

    }

    /**
     * A missing page group yields 0; the group is digits only, so toInt throws
     * NumberFormatException only for values beyond the Int range.
     */
    private fun latestNews(matcher: Matcher, data: MapperData): ScreenData {
        return ScreenData.LatestNews(
            autoPlay = data.url.hasAudioAutoplay(),
            url = data.url,
            sections = matcher.group("sections"),
            page = groupOrDefault(matcher, "page", "0").toInt()
        )
    }

    private fun latestNewsByTag(matcher: Matcher, data: MapperData): ScreenData {
        return ScreenData.LatestNewsByTag(
            autoPlay = data.url.hasAudioAutoplay(),
            tag = matcher.group("tag"),
            page = groupOrDefault(matcher, "page", "0").toInt(),
            url = data.url
        )
    }

    private fun login(matcher: Matcher, data: MapperData): ScreenData {
        return ScreenData.Login(
            autoPlay = data.url.hasAudioAutoplay(),
        )
    }

    private fun specials(matcher: Matcher, data: MapperData): ScreenData {
        return ScreenData.Specials(
            autoPlay = data.url.hasAudioAutoplay()
        )
    }

    /**
     * matcher.group() is the literal text the pattern found, so "/configuracoes-time/x" still
     * yields "/configuracoes-time"; the else branch is reached only if a route maps a different
     * pattern here.
     */
    private fun settingsScreen(matcher: Matcher, data: MapperData): ScreenData {
        return when (matcher.group()) {
            "/configuracoes" -> ScreenData.Settings(
                autoPlay = data.url.hasAudioAutoplay()
            )
            "/configuracoes-privacidade" -> ScreenData.SettingsPrivacy(
                autoPlay = data.url.hasAudioAutoplay()
            )
            "/configuracoes-conta" -> ScreenData.SettingsProfile(
                autoPlay = data.url.hasAudioAutoplay()
            )
            "/configuracoes-time" -> ScreenData.SettingsMyTeam(
                autoPlay = data.url.hasAudioAutoplay()
            )
            "/configuracoes-jd" -> ScreenData.SettingsJD(
                autoPlay = data.url.hasAudioAutoplay()
            )
            "/configuracoes-notificacao" -> ScreenData.SettingsNotifications(
                autoPlay = data.url.hasAudioAutoplay()
            )
            "/configuracoes-leitura" -> ScreenData.SettingsReadOptions(
                autoPlay = data.url.hasAudioAutoplay()
            )
            else -> ScreenData.Settings(
                autoPlay = data.url.hasAudioAutoplay()
            )
        }
    }

    private fun schedule(matcher: Matcher, data: MapperData) = ScreenData.Schedule(
        autoPlay = data.url.hasAudioAutoplay()
    )

    /**
     * medium is cut from the raw URL text after the first "utm_medium=" up to the next "&" and
     * stays percent-encoded, while offerSku comes from the decoded query map.
     */
    private fun subscribe(matcher: Matcher, data: MapperData): ScreenData {
        val method = if (data.url.contains("utm_medium")) {
            data.url.substringAfter("utm_medium=").substringBefore("&")
        } else {
            ""
        }
        val sku = data.queries.get("offer_sku") ?: ""
        return ScreenData.Subscribe(
            autoPlay = data.url.hasAudioAutoplay(),
            medium = method,
            offerSku = sku
        )
    }

    private fun tablesHub(matcher: Matcher, data: MapperData): ScreenData.TablesHub {
        return ScreenData.TablesHub(
            autoPlay = data.url.hasAudioAutoplay(),
            url = data.url
        )
    }

    /**
     * Any URL not containing the GREMIO slug, including other teams, gets COLORADO.
     */
    private fun teamSchedule(matcher: Matcher, data: MapperData): ScreenData.TeamSchedule {
        val secondaryColor = data.queries.get("secondaryColor")
        return if (data.url.contains(TeamSelectedName.GREMIO.teamSlugfy)) {
            ScreenData.TeamSchedule(
                autoPlay = data.url.hasAudioAutoplay(),
                teamSelectedType = TeamSelectedType.TRICOLOR,
                url = data.url,
                secondaryColor = secondaryColor
            )
        } else {
            ScreenData.TeamSchedule(
                autoPlay = data.url.hasAudioAutoplay(),
                teamSelectedType = TeamSelectedType.COLORADO,
                url = data.url,
                secondaryColor = secondaryColor
            )
        }
    }


    /**
     * One fixed host gets the Weather screen; every other host gets a generic internal web view.
     */
    private fun webScreen(host: String, url: String) =
        if (host == "weather.news.example") {
            ScreenData.Weather(autoPlay = url.hasAudioAutoplay(), url = url)
        } else {
            ScreenData.WebViewInternal(autoPlay = url.hasAudioAutoplay(), url = url)
        }

    /**
     * The query map is decoded, so "q=a+b" searches for "a b"; a missing q gives an empty query.
     */
    private fun searchPath(matcher: Matcher, data: MapperData): ScreenData {
        return ScreenData.Search(
            autoPlay = data.url.hasAudioAutoplay(),
            query = data.queries.get("q") ?: ""
        )
    }

    /**
     * For ".../jogo-ao-vivo/1/2?tab=summary" the id becomes "1-2" and the screen URL drops the
     * whole query string, session param included; an unknown tab gives null and a non-numeric
     * narrationId gives null.
     */
    private fun liveGame(matcher: Matcher, data: MapperData): ScreenData {
        val id = data.url.substringAfter("jogo-ao-vivo/").substringBefore("?")
        val tab = data.queries.get("tab")
        val narrationId = data.queries.get("narrationId")
        val liveGameTeam = liveGameTeamOf(data.url)
        val secondaryColor = data.queries.get("secondaryColor")
        return ScreenData.GameArea(
            autoPlay = data.url.hasAudioAutoplay(),
            id = id.replace("/", "-"),
            url = data.url.substringBefore("?"),
            gameAreaTab = when (tab) {
                "summary" -> GameAreaTabs.RESUME
                "narrations" -> GameAreaTabs.NARRATION
                "lineup" -> GameAreaTabs.LINEUP
                else -> null
            },
            narrationId = narrationId?.toLongOrNull(),
            team = liveGameTeam,
            secondaryColor = secondaryColor
        )
    }

    private fun gremioArticleDetail(matcher: Matcher, data: MapperData): ScreenData {
        val friendlyTitle = matcher.group("friendlyTitle")
        return ScreenData.GremioArticleDetail(
            autoPlay = data.url.hasAudioAutoplay(),
            sections = matcher.group("sections"),
            friendlyTitle = friendlyTitle,
            id = friendlyTitle.substringBefore(".html").substringAfterLast("-"),
            isCover = data.isCover,
            url = data.url
        )
    }

    private fun interArticleDetail(matcher: Matcher, data: MapperData): ScreenData {
        val friendlyTitle = matcher.group("friendlyTitle")
        return ScreenData.InterArticleDetail(
            autoPlay = data.url.hasAudioAutoplay(),
            sections = matcher.group("sections"),
            friendlyTitle = friendlyTitle,
            id = friendlyTitle.substringBefore(".html").substringAfterLast("-"),
            isCover = data.isCover,
            url = data.url
        )
    }

    private fun compilePattern(regex: String): Pattern = Pattern.compile(regex)

    /**
     * find() rather than matches(), so unanchored patterns hit anywhere in the input; the returned
     * Matcher is left on its first match so callers can read its groups.
     */
    private fun findMatch(url: String, regex: Pattern): Matcher? {
        val matcher = regex.matcher(url)
        return if (!matcher.find()) null else matcher
    }

    private fun groupOrDefault(matcher: Matcher, groupName: String, defaultValue: String): String {
        return matcher.group(groupName) ?: defaultValue
    }

    /**
     * Reparses the string each call and tests only for the key, so "audio_autoplay=false" still
     * enables autoplay; it throws if the string is not a valid URL.
     */
    private fun String.hasAudioAutoplay(): Boolean {
        return parseQueries(URL(this)).containsKey("audio_autoplay")
    }

    /**
     * Carries the URL given to builders, its parsed query map and the caller's isCover flag;
     * queries are not recomputed from url.
     */
    class MapperData(val url: String, val queries: Map<String, String>, val isCover: Boolean)
}
