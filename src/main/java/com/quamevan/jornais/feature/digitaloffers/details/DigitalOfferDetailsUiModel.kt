package com.quamevan.jornais.feature.digitaloffers.details

/**
 * An offer card. featured marks offers the catalog highlights; exhibitionToDate is the last day
 * of the offer as the server sends it.
 */
data class DigitalOfferDetailsUiModel(
    val url: String,
    val coverImageUrl: String,
    val advertiserName: String,
    val featured: Boolean,
    val headline: String,
    val description: String,
    val exhibitionToDate: String
)
