/*
 * Checks the ad manager over HTTP. The companion points the config host property at
 * ContentServer's base around all tests. One test drives RestClient against a MockWebServer that
 * drops its first connection. The rest wait on the main looper for the configuration loaded at
 * start, then check slot lookup, ad views and the radio URL helpers.
 */
package br.com.privarel.admanager

import android.app.Application
import br.com.privarel.admanager.model.AdConfig
import br.com.privarel.admanager.rest.RestClient
import br.com.privarel.admanager.utils.withIu
import br.com.privarel.admanager.utils.withParams
import br.com.privarel.admanager.utils.withTimestamp
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.gson.internal.LinkedTreeMap
import com.quamevan.jornais.awaitOnMainLooper
import com.quamevan.jornais.data.remote.graphl.ContentServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The app's start downloads the ad configuration of the content stand-in (the setting points at it).
 */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    companion object {
        @BeforeClass @JvmStatic
        fun pointAtTheStandIn() {
            // ContentServer.url ends in /graphql; the ad config is fetched from the same host
            // without that path.
            System.setProperty(AdManager.CONFIG_HOST_PROPERTY, ContentServer.url.removeSuffix("/graphql"))
        }

        @AfterClass @JvmStatic
        fun clear() {
            System.clearProperty(AdManager.CONFIG_HOST_PROPERTY)
        }
    }

    @Test
    fun theConfigDownloadIsRetriedAfterAFailedConnection() {
        val server = MockWebServer()
        // The first response cuts the connection at once and the second carries one config, so two
        // requests mean one retry.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        server.enqueue(MockResponse().setBody("""[{"ad-unit": "7", "site": "zh", "slots": {"retangulo_1": {"position": "top"}}}]"""))
        // server.url("/") ends in a slash, removed so the request path shown below starts at /json
        // without a doubled slash.
        RestClient.configHost = server.url("/").toString().removeSuffix("/")
        var configs: List<AdConfig>? = null

        RestClient.getConfigFile(AdManager.AppId.GAUCHA_ZH, object : Callback<List<AdConfig>> {
            override fun onResponse(call: Call<List<AdConfig>>, response: Response<List<AdConfig>>) { configs = response.body() }
            // A failure sets an empty list, which also ends the wait below, and single() then
            // fails the test.
            override fun onFailure(call: Call<List<AdConfig>>, t: Throwable) { configs = emptyList() }
        })

        awaitOnMainLooper { configs != null }
        assertEquals("top", configs!!.single().slots!!.getValue("retangulo_1").position)
        assertEquals(2, server.requestCount)
        // The first recorded request is the dropped one; the retry must ask for the config file
        // path.
        server.takeRequest()
        assertEquals("/json/ads-config-superapp-v2.json", server.takeRequest().path)
        server.shutdown()
    }

    @Test
    fun pickNativeFindsANativeSlotByItsKey() {
        // Waits until the configuration loaded at start holds the native slot.
        awaitOnMainLooper { AdManager.it.pickNative("nativo_1") != null }

        assertEquals("11880000", AdManager.it.pickNative("nativo_1")!!.templateId)
        // A known slot that is not native, and an unknown key, both give null.
        assertNull(AdManager.it.pickNative("retangulo_1"))
        assertNull(AdManager.it.pickNative("desconhecido"))
    }

    @Test
    fun provideAdViewBuildsTheSlotFromTheConfig() {
        val segments = LinkedTreeMap<String, String>().apply { put("navegg", "esporte") }
        val view = AdManager.it.provideAdView(
            RuntimeEnvironment.getApplication(), "retangulo_1", "esportes/gremio", "gre-nal, futebol", segments
        ) as PublisherAdView

        awaitOnMainLooper { view.adUnitId != null }
        assertEquals("/1001/gzh/esportes/gremio", view.adUnitId)
        assertArrayEquals(arrayOf(AdSize(300, 250)), view.adSizes)
        val targeting = view.lastRequest!!.customTargeting
        assertEquals("retangulo", targeting.getString("pos"))
        // The section path is split on slashes and the tags on commas into lists; each segment map
        // entry becomes its own key.
        assertEquals(listOf("banner", "retangulo"), targeting.getStringArrayList("formato"))
        assertEquals(listOf("esportes", "gremio"), targeting.getStringArrayList("sections"))
        assertEquals(listOf("gre-nal", "futebol"), targeting.getStringArrayList("tags"))
        assertEquals("esporte", targeting.getString("navegg"))
    }

    @Test
    fun theRadioAdUrlHelpersFillTheirTemplates() {
        // withIu fills [iu_admanager] with the slash-joined parts, and withParams fills
        // [custom_params] with URL-encoded TAG, FORMATOS and audio-regioes pairs. [timestamp]
        // stays until withTimestamp.
        val url = "https://ads.example/audio?iu=[iu_admanager]&cust_params=[custom_params]&correlator=[timestamp]"
            .withIu("1001", "gaucha", "ao-vivo")
            .withParams("poa", "futebol", "seg1")

        assertEquals(
            "https://ads.example/audio?iu=/1001/gaucha/ao-vivo&cust_params=TAG%3Dfutebol%26FORMATOS%3DAUDIO%26audio-regioes%3Dpoa%2Fseg1&correlator=[timestamp]",
            url
        )
        // A null tag drops the TAG pair, and an empty segment leaves the encoded slash at the end.
        assertEquals("FORMATOS%3DAUDIO%26audio-regioes%3Dpoa%2F", "[custom_params]".withParams("poa", null, ""))
        val before = System.currentTimeMillis()
        // withTimestamp gives the current time in milliseconds, checked between two clock
        // readings.
        assertTrue("[timestamp]".withTimestamp().toLong() in before..System.currentTimeMillis())
    }
}
