/*
 * Models the digital-offers catalog and the cover rows built from it. Each row type extends
 * CoverItem and wraps one offer, a pair of offers or a list of DigitalOfferDetail.
 */
package com.quamevan.jornais.domain.entity

/**
 * An offer of the digital-offers catalog. Dates are the server's strings.
 */
data class DigitalOfferDetail(
    val id: String,
    val headline: String,
    val embedCode: String,
    val publishedFirst: String,
    val advertiserId: String,
    val nameAdvertiser: String,
    val enabled: Boolean,
    val description: String,
    val coverImageUrl: String,
    val fromDate: String,
    val exhibitionToDate: String,
    val rules: String,
    val canonical: String
)

data class DigitalOffersHighlightedOffer(val digitalOfferDetail: DigitalOfferDetail) : CoverItem()

data class DigitalOffersLatestOffers(val offers: List<DigitalOfferDetail>) : CoverItem()

/**
 * Either side of the pair may be null, so a row can hold a single offer or none.
 */
data class DigitalOffersLatestOfferPair(
    val pair: Pair<DigitalOfferDetail?, DigitalOfferDetail?>
) : CoverItem()

data class DigitalOffersSlider(val offers: List<DigitalOfferDetail>) : CoverItem()
