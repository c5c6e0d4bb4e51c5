package com.quamevan.jornais.framework

import android.os.Bundle

import com.quamevan.authnossa.billing.ExternalTrackerListener
import com.quamevan.jornais.analytics.trackers.FirebaseTrackerV2

/**
 * The subscription funnel of the login library, reported by the app's Firebase tracker. The
 * screens of that funnel open from the menu or a link, not from a paywall, so no paywall data goes
 * with the events.
 */
class NossaTrackerListener(private val firebaseTrackerV2: FirebaseTrackerV2) : ExternalTrackerListener {

    override fun viewBeginCheckoutEvent() = firebaseTrackerV2.viewBeginCheckoutEvent(null)

    override fun viewAddPaymentInfoEvent(data: Bundle) = firebaseTrackerV2.viewAddPaymentInfoEvent(data, null)

    override fun onSwGOfferReview(event: String, data: Bundle) = firebaseTrackerV2.onSwGOfferReview(event, data, null)

    override fun onSwGPaymentInfo(event: String, data: Bundle) = firebaseTrackerV2.onSwGPaymentInfo(event, data, null)

    override fun onSwGPurchase(event: String, data: Bundle) = firebaseTrackerV2.onSwGPurchase(event, data, null)

    override fun onSwGPurchaseFailed() = firebaseTrackerV2.onSwGPurchaseFailed("")
}
