/*
 * Plays a radio stream through PlayStreamRadioUseCaseImpl with a recording MediaSession and checks
 * the audio ad tag it builds. Each test waits until AdManager yields a native slot, then plays
 * once and inspects the single recorded playback. The checks cover the stream URI, the title, and
 * the tag's custom parameters and correlator.
 */
package com.quamevan.jornais.domain.interactor

import android.content.Context
import br.com.privarel.admanager.AdManager
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import com.quamevan.jornais.domain.services.MediaSession
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URLDecoder

/**
 * The stream and its audio-ad tag: the app's start downloads the ad configuration of the content
 * stand-in, whose template the use case fills for the stream's region and the reader's segments.
 */
@RunWith(RobolectricTestRunner::class)
class PlayStreamRadioUseCaseTest {

    companion object {
        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // The host is the GraphQL URL without its /graphql suffix. It is set before any test
            // and cleared after all of them, so other test classes see no override.
            System.setProperty(AdManager.CONFIG_HOST_PROPERTY, ContentServer.url.removeSuffix("/graphql"))
        }

        @AfterClass @JvmStatic
        fun clear() {
            System.clearProperty(AdManager.CONFIG_HOST_PROPERTY)
        }
    }

    private val played = mutableListOf<Triple<String, String?, String>>()

    private val session = object : MediaSession {
        // Each playFromUri call appends uri, title and ad tag here; single() below also proves
        // there was exactly one playback.
        override fun playFromUri(uri: String, title: String?, adTag: String) { played += Triple(uri, title, adTag) }
        override fun stop() {}
    }

    private val context = RuntimeEnvironment.getApplication()

    private fun useCase() = PlayStreamRadioUseCaseImpl(context, lazyOf(session), GetBannerSegmentsNaveggUseCaseImpl(context))

    @Test
    fun theAdTagCarriesTheAdUnitTheRegionTheSegmentsAndTheTime() {
        // commit writes synchronously, so the segments are stored before the use case reads them.
        context.getSharedPreferences(GetBannerSegmentsNaveggUseCaseImpl.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(GetBannerSegmentsNaveggUseCaseImpl.KEY_SEGMENTS, """{"idade":"25-34","interesse":"esportes"}""").commit()
        // A non-null pickNative result is used as the sign that the ad configuration has loaded.
        awaitOnMainLooper { AdManager.it.pickNative("nativo_1") != null }
        val before = System.currentTimeMillis()

        useCase().execute("Gaúcha Hoje")

        val (uri, title, adTag) = played.single()
        assertTrue(uri, uri.endsWith("/radio/gaucha.m3u8"))
        assertEquals("Gaúcha Hoje", title)
        assertTrue(adTag, adTag.startsWith("https://ads.example/gampad/ads?iu=/1001/gzh/gaucha&sz=1x1&output=vast&cust_params="))
        // cust_params is encoded as one value. Decoded, the region part ends with '/', and the
        // stored segments follow as key=value pairs joined by '&'.
        val params = adTag.substringAfter("cust_params=").substringBefore("&correlator=")
        assertEquals("FORMATOS=AUDIO&audio-regioes=Porto Alegre/idade=25-34&interesse=esportes", URLDecoder.decode(params, "utf-8"))
        // The correlator is the time in ms at the call, so it must fall between the times read
        // before and after.
        assertTrue(adTag.substringAfter("&correlator=").toLong() in before..System.currentTimeMillis())
    }

    @Test
    fun withoutSegmentsTheTagHasNone() {
        awaitOnMainLooper { AdManager.it.pickNative("nativo_1") != null }

        useCase().execute(null)

        // Robolectric gives each test a fresh application, so no segments are stored and nothing
        // follows the '/'.
        val params = played.single().third.substringAfter("cust_params=").substringBefore("&correlator=")
        assertEquals("FORMATOS=AUDIO&audio-regioes=Porto Alegre/", URLDecoder.decode(params, "utf-8"))
    }
}
