/*
 * Drives the launcher activity under Robolectric and checks its analytics at three outputs: the
 * Firebase events that ShadowFirebaseAnalytics records, and the zemmetrics and chartbeat requests
 * that TrackReceiver catches. Each test starts with an empty event list and a new receiver. The
 * receiver is closed afterwards so its system properties and server do not carry over into the
 * next test.
 */
package com.quamevan.jornais.analytics

import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.feature.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The launcher reports its screen and the links clicked on it through AnalyticsImp to every
 * tracker it fans them out to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseAnalytics::class], instrumentedPackages = ["com.google.firebase.analytics"])
class AnalyticsJobTest {

    /**
     * Made again before each test. Its init points the tracker URLs at its own port, so it must
     * exist before the activity starts.
     */
    private lateinit var receiver: TrackReceiver

    @Before
    fun setUp() {
        ShadowFirebaseAnalytics.clear()
        receiver = TrackReceiver()
    }

    @After
    fun tearDown() = receiver.close()

    @Test
    fun theCoverViewAndALinkClickReachTheTrackers() {
        // Reading url starts the content server and sets GRAPHQL_URL_PROPERTY before the activity
        // builds its client.
        ContentServer.url
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

        // Events arrive asynchronously, so this waits on the main looper until a screen_view
        // exists before reading it.
        awaitOnMainLooper { ShadowFirebaseAnalytics.named("screen_view").isNotEmpty() }
        assertEquals("capa", ShadowFirebaseAnalytics.named("screen_view").single().getString("page_category"))
        // await returns as soon as a matching line appears, so the order of the two tracker checks
        // does not matter.
        receiver.await("zemmetrics", "\"event\":\"visitou capa\"", "\"editoria\":\"home\"")
        receiver.await("chartbeat", "p=https://news.example", "i=capa")

        // Shown again with nothing else in between: the repeat is dropped.
        controller.pause().resume()
        assertEquals(1, ShadowFirebaseAnalytics.named("screen_view").size)

        controller.get().openLink("https://news.example/gzh-ofertas/")
        receiver.await("zemmetrics", "\"event\":\"clicou em mais catalogos\"")
    }
}
