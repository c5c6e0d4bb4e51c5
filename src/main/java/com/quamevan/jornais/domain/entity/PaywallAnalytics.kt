package com.quamevan.jornais.domain.entity

/**
 * Where the paywall was met, as the subscription screens pass it on (also as JSON, read with Gson).
 */
data class PaywallAnalytics(
    val contactPoint: String,
    val url: String?,
    val pageTitle: String?,
    val pageCategory: String,
    val section: String?,
    val tags: List<String>?,
    val pianoAnalytics: PianoAnalytics?
)

data class PianoAnalytics(
    val experienceIdPiano: String?,
    val actionIdPiano: String?,
    val templateNamePiano: String?,
    val numberHitPiano: Int?
)
