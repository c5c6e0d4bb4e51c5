package com.salesforce.marketingcloud.sfmcsdk

import android.util.Log
import android.content.Context
import com.salesforce.marketingcloud.MarketingCloudConfig
import com.salesforce.marketingcloud.sfmcsdk.components.events.Event
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModule
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Stand-in for the Salesforce Marketing Cloud SDK (SFMCSdk with its MobilePush module), which is
 * not served. It does the device side of the real SDK and rebuilds no server: configure starts
 * the push module of the given config; requestSdk hands out the SDK once configured (callbacks
 * asked for earlier wait for it); mp hands out the push module, whose PushMessageManager keeps
 * the push token and posts the notification of a Marketing Cloud push; track sends each event as
 * a POST of JSON to the config's server URL (the content stand-in's /track/sfmc logs it; the
 * `sfmc.url` system property, when set, replaces it).
 */
class SFMCSdk private constructor(private val pushModule: PushModule, private val serverUrl: String) {

    val identity = Identity()

    fun mp(readyListener: PushModuleReadyListener) = readyListener.ready(pushModule)

    /**
     * Profile attributes sent along with every tracked event.
     */
    class Identity internal constructor() {
        internal val attributes = linkedMapOf<String, String>()

        fun setProfileAttribute(key: String, value: String) {
            synchronized(attributes) { attributes[key] = value }
        }
    }

    private fun send(event: Event) {
        val body = JSONObject()
            .put("event", event.name)
            .put("attributes", JSONObject(event.attributes))
            .put("profile", JSONObject(synchronized(identity.attributes) { identity.attributes.toMap() }))
            .toString()
        sender.execute {
            try {
                val connection = URL(System.getProperty(URL_PROPERTY) ?: serverUrl).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(body.toByteArray()) }
                connection.responseCode
                connection.disconnect()
            } catch (e: Exception) {
                Log.w(TAG, "event ${event.name} not sent: $e")
            }
        }
    }

    companion object {
        private const val TAG = "SFMCSdk"
        const val URL_PROPERTY = "sfmc.url"
        private val sender = Executors.newSingleThreadExecutor { Thread(it, TAG).apply { isDaemon = true } }
        private var instance: SFMCSdk? = null
        private val waiting = mutableListOf<SFMCSdkReadyListener>()

        /**
         * Starts the SDK with the push module of config (a later call starts it again with its own).
         */
        @JvmStatic
        fun configure(context: Context, config: SFMCSdkModuleConfig) {
            val ready = synchronized(this) {
                val push = config.pushModuleConfig ?: return
                instance = SFMCSdk(PushModule(push), push.marketingCloudServerUrl)
                waiting.toList().also { waiting.clear() }
            }
            ready.forEach { it.ready(instance!!) }
        }

        @JvmStatic
        fun requestSdk(readyListener: SFMCSdkReadyListener) {
            val sdk = synchronized(this) { instance ?: null.also { waiting += readyListener } }
            sdk?.let { readyListener.ready(it) }
        }

        /**
         * Events tracked before configure are dropped; null events (a custom event with a bad
         * name) are skipped.
         */
        @JvmStatic
        fun track(vararg events: Event?) {
            val sdk = synchronized(this) { instance } ?: return
            events.filterNotNull().forEach { sdk.send(it) }
        }
    }
}

fun interface SFMCSdkReadyListener {
    fun ready(sdk: SFMCSdk)
}

/**
 * The modules the SDK starts with: here only the push module.
 */
class SFMCSdkModuleConfig private constructor(val pushModuleConfig: MarketingCloudConfig?) {

    class Builder internal constructor() {
        var pushModuleConfig: MarketingCloudConfig? = null
    }

    companion object {
        @JvmStatic
        fun build(block: Builder.() -> Unit) = SFMCSdkModuleConfig(Builder().apply(block).pushModuleConfig)
    }
}
