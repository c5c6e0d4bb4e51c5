package com.zem_metrics

import android.content.Context
import android.util.Log
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Stand-in for the metrics client of ZemMetrics (the KissMetrics-style event tracker), whose SDK
 * is not served. Each recorded event is sent, off the calling thread and in order, as a POST of
 * {"event": name, "properties": {...}} to the base URL the app gives; the content stand-in
 * (stubs/content_server.py, /track/...) accepts and logs it. The `zemmetrics.url` system property,
 * when set, replaces that address (tests point it at their own receiver). A failed send is logged
 * and dropped.
 */
class ZemMetricsAPI private constructor(private val baseUrl: String) {

    fun record(event: String, properties: Map<String, String>) {
        val body = JSONObject().put("event", event).put("properties", JSONObject(properties)).toString()
        sender.execute {
            try {
                val connection = URL(System.getProperty(URL_PROPERTY) ?: baseUrl).openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(body.toByteArray()) }
                connection.responseCode
                connection.disconnect()
            } catch (e: Exception) {
                Log.w(TAG, "record $event not sent: $e")
            }
        }
    }

    companion object {
        private const val TAG = "ZemMetricsAPI"
        const val URL_PROPERTY = "zemmetrics.url"
        private val sender = Executors.newSingleThreadExecutor { Thread(it, TAG).apply { isDaemon = true } }
        private var shared: ZemMetricsAPI? = null

        /**
         * The one client for baseUrl; null when no base URL is set.
         */
        @JvmStatic
        @Synchronized
        fun sharedAPI(context: Context, baseUrl: String): ZemMetricsAPI? {
            if (baseUrl.isBlank()) return null
            return shared?.takeIf { it.baseUrl == baseUrl } ?: ZemMetricsAPI(baseUrl).also { shared = it }
        }
    }
}
