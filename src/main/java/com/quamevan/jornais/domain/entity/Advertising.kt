package com.quamevan.jornais.domain.entity

data class Advertising(
    val id: String,
    val tags: String,
    val sections: String?
) : CoverItem()

/**
 * Only tested by type; the ad takes its targeting from the screen.
 */
object AdvertisingLatestNews : CoverItem()

data class EditorialAdvertising(
    val id: String,
    val sections: String,
    val tag: String
) : CoverItem()
