package com.quamevan.jornais.domain.entity

/**
 * Hosts the router recognises: internalHosts open in the internal web view with the session
 * parameter, nativeHosts are routed to native screens.
 */
data class Config(
    val internalHosts: List<String>,
    val nativeHosts: List<String>
)
