package com.quamevan.jornais.hands

/**
 * The reader's answers to the located-features consent: geo-targeted ads and regional content.
 */
data class LocatedFeaturesConsent(val geoBehaviorAllowed: Boolean, val geoContentAllowed: Boolean)
