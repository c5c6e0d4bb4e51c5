package com.chartbeat.androidsdk

import android.content.Context
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * Stand-in for the tracker of Chartbeat's Android SDK, which is not served. After setupTracker,
 * each trackView is sent off the calling thread as a GET ping with the account, domain, view id
 * and title to the address of the app's `chartbeat_ping_url` string (the content stand-in's
 * /track/chartbeat, which logs it; the `chartbeat.url` system property, when set, replaces it).
 * Views before the set-up are dropped, as are failed pings.
 */
object Tracker {
    private const val TAG = "ChartbeatTracker"
    const val URL_PROPERTY = "chartbeat.url"
    private val sender = Executors.newSingleThreadExecutor { Thread(it, TAG).apply { isDaemon = true } }

    private var accountId: String? = null
    private var domain: String? = null
    private var pingUrl: String? = null

    @JvmStatic
    @Synchronized
    fun setupTracker(accountId: String, domain: String, context: Context) {
        this.accountId = accountId
        this.domain = domain
        val id = context.resources.getIdentifier("chartbeat_ping_url", "string", context.packageName)
        pingUrl = if (id != 0) context.getString(id) else null
    }

    @JvmStatic
    @Synchronized
    fun trackView(context: Context, viewId: String, viewTitle: String) {
        val url = System.getProperty(URL_PROPERTY) ?: pingUrl ?: return
        val query = listOf("h" to domain, "g" to accountId, "p" to viewId, "i" to viewTitle)
            .joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(value.orEmpty(), "UTF-8") }
        sender.execute {
            try {
                val connection = URL("$url?$query").openConnection() as HttpURLConnection
                connection.responseCode
                connection.disconnect()
            } catch (e: Exception) {
                Log.w(TAG, "view $viewId not sent: $e")
            }
        }
    }
}
