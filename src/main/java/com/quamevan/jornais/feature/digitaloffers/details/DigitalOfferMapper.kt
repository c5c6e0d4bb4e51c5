package com.quamevan.jornais.feature.digitaloffers.details

import com.quamevan.jornais.domain.entity.DigitalOfferDetail

object DigitalOfferMapper {

    fun map(offer: DigitalOfferDetail): DigitalOfferDetailsUiModel =
        DigitalOfferDetailsUiModel(
            url = offer.canonical,
            coverImageUrl = offer.coverImageUrl,
            advertiserName = offer.nameAdvertiser,
            featured = offer.enabled,
            headline = offer.headline,
            description = offer.description,
            exhibitionToDate = offer.exhibitionToDate
        )

    /**
     * A missing offer, such as the empty half of the last pair, stays null.
     */
    fun mapNullable(offer: DigitalOfferDetail?): DigitalOfferDetailsUiModel? = offer?.let { map(it) }
}
