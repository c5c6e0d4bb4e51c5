package com.quamevan.jornais.data.remote.graphl

import android.content.Context

import com.apollographql.apollo.ApolloClient
import com.quamevan.jornais.R

/**
 * Names the system property that, when set, replaces the graphql_url resource as the server URL
 * (tests set it to the stand-in server they start).
 */
const val GRAPHQL_URL_PROPERTY = "graphql.url"

/**
 * Builds the app's one ApolloClient, for the content server at the graphql_url resource.
 */
fun createApolloClient(context: Context): ApolloClient =
    ApolloClient.builder()
            .serverUrl(System.getProperty(GRAPHQL_URL_PROPERTY) ?: context.getString(R.string.graphql_url))
            .build()
