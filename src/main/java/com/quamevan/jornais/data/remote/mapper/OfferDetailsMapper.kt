/*
 * Maps one catalog entry from the OfferDetails query into a DigitalOfferDetail.
 */
package com.quamevan.jornais.data.remote.mapper

import com.quamevan.jornais.data.remote.OfferDetails
import com.quamevan.jornais.domain.entity.DigitalOfferDetail

/**
 * Every optional field falls back to an empty string, and the featured flag falls back to false.
 */
object OfferDetailsMapper {

    /**
     * Throws when the server has no such offer.
     */
    fun map(data: OfferDetails.Data): DigitalOfferDetail {
        // A null catalog throws IllegalStateException, so the offer stream fails instead of
        // emitting an empty offer.
        val offer = checkNotNull(data.catalog) { "The server has no such offer" }
        // The advertiser's id and name both become "" when the advertiser is missing. The id is
        // taken as it is, with no fallback.
        return DigitalOfferDetail(
            id = offer.id,
            headline = offer.headline.orEmpty(),
            embedCode = offer.embed_code.orEmpty(),
            publishedFirst = offer.published_first.orEmpty(),
            advertiserId = offer.advertiser?.id.orEmpty(),
            nameAdvertiser = offer.advertiser?.name.orEmpty(),
            enabled = offer.featured?.enabled ?: false,
            description = offer.description.orEmpty(),
            coverImageUrl = offer.featured_image?.src.orEmpty(),
            fromDate = offer.exhibition?.from_date.orEmpty(),
            exhibitionToDate = offer.exhibition?.to_date.orEmpty(),
            rules = offer.rules.orEmpty(),
            canonical = offer.canonical.orEmpty()
        )
    }
}
