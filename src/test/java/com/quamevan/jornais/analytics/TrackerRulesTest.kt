/*
 * Checks how single trackers and the Analytics facade build their events, taking each one from the
 * app's Koin graph. KissMetricsTracker output is read from the zemmetrics requests that
 * TrackReceiver catches, and FirebaseTrackerV2 output from the events that ShadowFirebaseAnalytics
 * records. Reader state is written straight into ReaderPreferences between views, so the same
 * screen view can be compared before and after login, team and consent choices are stored.
 */
package com.quamevan.jornais.analytics

import com.google.gson.Gson
import com.quamevan.jornais.analytics.trackers.FirebaseTrackerV2
import com.quamevan.jornais.analytics.trackers.KissMetricsTracker
import com.quamevan.jornais.data.local.ReaderPreferences
import com.quamevan.jornais.domain.entity.ArticleScreenView
import com.quamevan.jornais.domain.entity.CoverScreenView
import com.quamevan.jornais.domain.entity.LatestNewsScreenView
import com.quamevan.jornais.domain.entity.TeamSelectedType
import com.quamevan.jornais.domain.entity.User
import com.quamevan.jornais.domain.services.Analytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The rules the trackers build their events by, through the app's Koin graph and the reader's
 * stored state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class TrackerRulesTest {

    /**
     * Made in setUp so the tracker URLs point at its server before any tracker call, and closed in
     * tearDown.
     */
    private lateinit var receiver: TrackReceiver

    private inline fun <reified T : Any> get(): T = GlobalContext.get().koin.get()

    @Before
    fun setUp() {
        ShadowFirebaseAnalytics.clear()
        receiver = TrackReceiver()
    }

    @After
    fun tearDown() = receiver.close()

    @Test
    fun kissMetricsPropertiesFollowTheReadersState() {
        // The same instance sends both views and the second one differs, so the tracker reads the
        // stored state at each view.
        val kissMetrics = get<KissMetricsTracker>()
        kissMetrics.onScreenView(CoverScreenView)
        val anonymous = receiver.await("zemmetrics", "visitou capa")
        listOf("\"tipo de usuario\":\"nao identificado\"", "\"localizacao\":\"nao\"", "\"compartilha dados\":\"sim\"")
            .forEach { assert(it in anonymous) { "$it not in $anonymous" } }
        // With no user and no team stored, the login-type and team properties are left out, not
        // sent empty.
        assertFalse("tipo de login" in anonymous || "\"time\"" in anonymous)

        // Stored as Gson JSON, the shape GetLoggedUserUseCase reads. These values yield the
        // "assinante" user type and the "facebook" login type checked below.
        val user = User("u1", "ativo", "digital", "facebook.com", "pf", true, false)
        ReaderPreferences.of(RuntimeEnvironment.getApplication()).edit()
            .putString(ReaderPreferences.LOGGED_USER, Gson().toJson(user))
            .putString(ReaderPreferences.TEAM_SELECTED, TeamSelectedType.TRICOLOR.name)
            .putBoolean(ReaderPreferences.RIVAL_NOTICE, true)
            .putBoolean(ReaderPreferences.GEO_BEHAVIOR_ALLOWED, true)
            .putBoolean(ReaderPreferences.PRIVACY_ANALYSIS_ALLOWED, false)
            .putStringSet(ReaderPreferences.PUSH_TAGS, setOf("gol", "var"))
            .commit()
        // Clears the anonymous view's line; await returns the first match and would otherwise find
        // it again.
        receiver.received.clear()
        kissMetrics.onScreenView(CoverScreenView)
        val logged = receiver.await("zemmetrics", "visitou capa")
        // Worked mapping: TRICOLOR becomes "gremio", the tag set {gol, var} is joined with ", ",
        // allowed geo gives "sim", and denied privacy analysis gives "nao".
        listOf(
            "\"tipo de usuario\":\"assinante\"", "\"tipo de login\":\"facebook\"", "\"time\":\"gremio\"",
            "\"noticias do rival\":\"sim\"", "\"push\":\"gol, var\"", "\"localizacao\":\"sim\"", "\"compartilha dados\":\"nao\""
        ).forEach { assert(it in logged) { "$it not in $logged" } }
    }

    @Test
    fun anArticleViewCarriesItsPageParameters() {
        // Both the url and the "/esportes/gremio" argument carry the segments that show up as
        // page_section and page_section_2. page_tag_2 is the second entry of the tags list.
        get<FirebaseTrackerV2>().onScreenView(
            ArticleScreenView(
                "https://news.example/esportes/gremio/noticia/2023/11/jogo-1.html", "1", "/esportes/gremio", false,
                "Jogo", "noticia", "padrao", "texto", "Manchete", null, listOf("gremio", "arena"), listOf("Ana"),
                "1699963200", null
            )
        )
        val view = ShadowFirebaseAnalytics.named("screen_view").single()
        assertEquals("materia", view.getString("page_category"))
        assertEquals("esportes", view.getString("page_section"))
        assertEquals("gremio", view.getString("page_section_2"))
        assertEquals("arena", view.getString("page_tag_2"))
        assertEquals("Ana", view.getString("page_author"))
        // The seconds timestamp 1699963200 comes out as the yyyyMMdd string 20231114.
        assertEquals("20231114", view.getString("publication_date"))
        // No user is stored in this test, so the reader is unidentified and user_team is an empty
        // string rather than absent.
        assertEquals("nao-identificado", view.getString("user_identified"))
        assertEquals("", view.getString("user_team"))
    }

    @Test
    fun aSearchIsPlacedOnTheLastScreenOrTheCover() {
        val analytics = get<Analytics>()
        // This search comes before any screen view, so it is placed on the cover ("capa", editoria
        // "home"). The later one follows the latest-news view and takes its category "editoria"
        // and section "esportes".
        analytics.onSearch("gremio")
        analytics.onScreenView(LatestNewsScreenView("https://news.example/esportes/ultimas-noticias/", false, false, "/esportes", false, null, null, "Esportes"))
        analytics.onSearch("inter")

        // Searches are logged as screen_view events too. Keeping only those with termo_buscado
        // drops the latest-news view itself.
        val searches = ShadowFirebaseAnalytics.named("screen_view").filter { it.containsKey("termo_buscado") }
        assertEquals(listOf("gremio" to "capa", "inter" to "editoria"), searches.map { it.getString("termo_buscado") to it.getString("page_category") })
        receiver.await("zemmetrics", "usou a busca", "\"busca\":\"gremio\"", "\"editoria\":\"home\"")
        receiver.await("zemmetrics", "usou a busca", "\"busca\":\"inter\"", "\"editoria\":\"esportes\"")
    }
}
