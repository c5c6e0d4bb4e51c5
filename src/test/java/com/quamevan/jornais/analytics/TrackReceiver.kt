package com.quamevan.jornais.analytics

import com.chartbeat.androidsdk.Tracker
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.sun.net.httpserver.HttpServer
import com.zem_metrics.ZemMetricsAPI
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Takes the trackers' requests in the test's place (a localhost server on a free port) and points
 * the trackers' stand-ins at it. received holds "<tracker> <body or decoded query>" lines.
 */
class TrackReceiver : AutoCloseable {
    val received = CopyOnWriteArrayList<String>()

    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val query = exchange.requestURI.rawQuery?.let { URLDecoder.decode(it, "UTF-8") }.orEmpty()
            received += exchange.requestURI.path.removePrefix("/") + " " + body.ifEmpty { query }
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        start()
    }

    init {
        val base = "http://localhost:${server.address.port}"
        System.setProperty(ZemMetricsAPI.URL_PROPERTY, "$base/zemmetrics")
        System.setProperty(Tracker.URL_PROPERTY, "$base/chartbeat")
        System.setProperty(SFMCSdk.URL_PROPERTY, "$base/sfmc")
    }

    /**
     * The first line of tracker that contains every one of texts, waiting for it up to 10 s.
     */
    fun await(tracker: String, vararg texts: String): String {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            received.firstOrNull { line -> line.startsWith("$tracker ") && texts.all { it in line } }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("No $tracker request with ${texts.toList()} in $received")
    }

    override fun close() {
        listOf(ZemMetricsAPI.URL_PROPERTY, Tracker.URL_PROPERTY, SFMCSdk.URL_PROPERTY).forEach { System.clearProperty(it) }
        server.stop(0)
    }
}
