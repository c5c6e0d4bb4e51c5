package com.quamevan.jornais.data.remote.graphl

import com.apollographql.apollo.ApolloClient
import java.io.File

/**
 * Starts the content server's stand-in (stubs/content_server.py) once per test class loader, on a
 * free localhost port, and points createApolloClient at it through GRAPHQL_URL_PROPERTY.
 */
object ContentServer {

    val url: String by lazy {
        val process = ProcessBuilder("python3", File("stubs/content_server.py").absolutePath, "--port", "0")
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // The first line names the endpoint: "content server at http://localhost:<port>/graphql".
        val line = process.inputStream.bufferedReader().readLine() ?: error("The content server did not start")
        line.substringAfter(" at ").also { System.setProperty(GRAPHQL_URL_PROPERTY, it) }
    }

    /**
     * A client for the stand-in's path instead of /graphql.
     */
    fun clientAt(path: String): ApolloClient =
        ApolloClient.builder().serverUrl(url.replace("/graphql", path)).build()
}
