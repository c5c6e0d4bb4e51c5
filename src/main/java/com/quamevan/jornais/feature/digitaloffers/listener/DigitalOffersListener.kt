package com.quamevan.jornais.feature.digitaloffers.listener

import com.quamevan.jornais.domain.services.Analytics

/**
 * An offer's card was chosen: url is the offer's page; action, where the card tells it, is the
 * part of the offers cover it was chosen from, with the offer's advertiser.
 */
interface DigitalOffersListener {
    fun onClickLink(url: String, action: Analytics.DigitalOfferSelectionAction? = null, advertiserId: String? = null)
}
