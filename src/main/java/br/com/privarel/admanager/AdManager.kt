package br.com.privarel.admanager

import android.app.Application
import android.content.Context
import android.util.Log
import android.view.View

import br.com.privarel.admanager.model.AdConfig
import br.com.privarel.admanager.model.SlotMap
import br.com.privarel.admanager.rest.RestClient
import br.com.privarel.admanager.utils.withIu
import br.com.privarel.admanager.utils.withParams
import br.com.privarel.admanager.utils.withTimestamp

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.google.gson.internal.LinkedTreeMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The app's ad slots. initSDK downloads the app's ad configuration once; each slot view takes its
 * ad unit, sizes and targeting from the configured slot of its key and from the caller's sections,
 * tags and Navegg segments. A view asked for before the configuration arrives is set up when it
 * does; a key the configuration lacks leaves the view empty.
 */
class AdManager private constructor() {

    enum class AppId { TRICOLOR_GZH, COLORADO_GZH, GAUCHA_ZH, RADIO_92, RADIO_102, RADIO_ATL, PRETINHO_BASICO, FARROUPILHA }

    // null while a download runs; empty when it failed. Read and written on the main thread.
    private var configs: List<AdConfig>? = null

    private val waiting = mutableListOf<(List<AdConfig>) -> Unit>()

    fun provideAdView(
        context: Context,
        infoId: String,
        sections: String?,
        tags: String? = null,
        segmentsNavegg: LinkedTreeMap<String, String>? = null
    ): View = bannerView(context, infoId, sections, tags, segmentsNavegg)

    // The same slot view under the argument names the live-game and external-card delegates pass.
    fun provideAdView(context: Context, adType: String, adSection: String, segmentUtm: LinkedTreeMap<String, String>?): View =
        provideAdView(context, adType, adSection, null, segmentUtm)

    @JvmName("provideAdViewInSection")
    fun provideAdView(context: Context, id: String, section: String?, segmentsNavegg: LinkedTreeMap<String, String>?): View =
        provideAdView(context, id, section, null, segmentsNavegg)

    fun provideAdView(context: Context, infoId: String, sections: String, segmentacoesNavegg: Map<String, String>?): View =
        bannerView(context, infoId, sections, null, segmentacoesNavegg)

    /**
     * The slot view of a goal in the live narration: the goal type goes along as targeting.
     */
    fun provideAdViewLiveGame(context: Context, idAds: String, section: String, typeGoal: String): View =
        bannerView(context, idAds, section, null, null, mapOf(GOAL_KEY to typeGoal))

    /**
     * The configured slot of keyAds when it is a native (custom-template) one, else null.
     */
    fun pickNative(keyAds: String): SlotMap? =
        slotOf(keyAds)?.second?.takeIf { it.templateId != null }

    fun provideAdNativeView(context: Context): AdLoader.Builder =
        AdLoader.Builder(context, configs?.firstOrNull()?.let { adUnitPath(it, null) }.orEmpty())

    fun showNativeView(builder: AdLoader, targets: List<Any>?, sections: String?, tags: String?) =
        builder.loadAd(request(targets, sections, tags, null, emptyMap()))

    /**
     * The radio's audio-ad tag for section: the configured template with the ad unit, the reader's
     * region, tag and Navegg segments, and the time filled in; null before the configuration
     * arrives or when it has no template.
     */
    fun audioAdTag(section: String, region: String, tag: String?, segmentNavegg: String): String? =
        configs?.firstNotNullOfOrNull { config ->
            config.audioTag?.withIu(config.adUnit.orEmpty(), config.site.orEmpty(), section)
                ?.withParams(region, tag, segmentNavegg)
                ?.withTimestamp()
        }

    private fun slotOf(key: String): Pair<AdConfig, SlotMap>? =
        configs?.firstNotNullOfOrNull { config -> config.slots?.get(key)?.let { config to it } }

    private fun bannerView(
        context: Context,
        key: String,
        sections: String?,
        tags: String?,
        segments: Map<String, String>?,
        extra: Map<String, String> = emptyMap()
    ): View = PublisherAdView(context).also { view ->
        whenConfigured {
            slotOf(key)?.let { (config, slot) ->
                view.adUnitId = adUnitPath(config, sections)
                view.setAdSizes(*slot.sizes.orEmpty().map { AdSize(it.width, it.height) }.toTypedArray())
                view.loadAd(request(slot.targets, sections, tags, segments, extra))
            }
        }
    }

    private fun adUnitPath(config: AdConfig, sections: String?): String =
        listOfNotNull(config.adUnit, config.site, sections?.trim('/')?.ifEmpty { null }).joinToString("/", prefix = "/")

    /**
     * The slot's own targets (JSON objects of key → value or list), then the page's sections
     * (split at '/'), tags (split at ','), the reader's segments and the caller's extra keys.
     */
    private fun request(
        targets: List<Any>?,
        sections: String?,
        tags: String?,
        segments: Map<String, String>?,
        extra: Map<String, String>
    ): PublisherAdRequest = PublisherAdRequest.Builder().apply {
        targets.orEmpty().filterIsInstance<Map<*, *>>().forEach { target ->
            target.forEach { (key, value) ->
                if (value is List<*>) addCustomTargeting(key.toString(), value.map { it.toString() })
                else addCustomTargeting(key.toString(), value.toString())
            }
        }
        sections?.split('/')?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.let { addCustomTargeting(SECTIONS_KEY, it) }
        tags?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.takeIf { it.isNotEmpty() }?.let { addCustomTargeting(TAGS_KEY, it) }
        segments?.forEach { (key, value) -> addCustomTargeting(key, value) }
        extra.forEach { (key, value) -> addCustomTargeting(key, value) }
    }.build()

    private fun whenConfigured(action: (List<AdConfig>) -> Unit) {
        configs?.let(action) ?: waiting.add(action)
    }

    private fun configured(downloaded: List<AdConfig>) {
        configs = downloaded
        waiting.toList().also { waiting.clear() }.forEach { it(downloaded) }
    }

    companion object {
        val it = AdManager()

        /** Replaces the configuration host that the admanager_config_host resource names. */
        const val CONFIG_HOST_PROPERTY = "admanager.config.host"

        private const val SECTIONS_KEY = "sections"
        private const val TAGS_KEY = "tags"
        private const val GOAL_KEY = "gol"

        /**
         * Downloads the configuration of appId (RestClient retries a failed connection); the
         * callback comes back on the main thread.
         */
        fun initSDK(application: Application, appId: AppId) {
            // A new start (each test has one in the same process) waits for its own configuration.
            it.configs = null
            RestClient.configHost = System.getProperty(CONFIG_HOST_PROPERTY)
                ?: application.getString(R.string.admanager_config_host)
            RestClient.getConfigFile(appId, object : Callback<List<AdConfig>> {
                override fun onResponse(call: Call<List<AdConfig>>, response: Response<List<AdConfig>>) =
                    it.configured(response.body().orEmpty())

                override fun onFailure(call: Call<List<AdConfig>>, t: Throwable) {
                    Log.e(AdManager::class.java.simpleName, "[initSDK] " + t.message)
                    it.configured(emptyList())
                }
            })
        }
    }
}
