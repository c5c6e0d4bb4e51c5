package com.maven.zh.flipsdk

import com.maven.zh.flipsdk.data.FLIP_API_URL_PROPERTY
import java.io.File

/**
 * Starts the flip API's stand-in (stubs/flip_server.py) on a free localhost port: one shared
 * server, and others with their own options (a slow one). use() points the reader at one.
 */
object FlipServer {

    private val shared: String by lazy { start() }

    fun start(vararg options: String): String {
        val process = ProcessBuilder(listOf("python3", File("stubs/flip_server.py").absolutePath, "--port", "0") + options)
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // The first line names the base URL: "flip API at http://localhost:<port>/".
        val line = process.inputStream.bufferedReader().readLine() ?: error("The flip API stand-in did not start")
        return line.substringAfter(" at ")
    }

    fun use(url: String = shared) {
        System.setProperty(FLIP_API_URL_PROPERTY, url)
    }
}
