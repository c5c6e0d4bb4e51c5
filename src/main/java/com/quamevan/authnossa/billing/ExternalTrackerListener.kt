package com.quamevan.authnossa.billing

import android.os.Bundle

/**
 * The host app's analytics, which the subscription funnel's events go to (see SwGTracking).
 */
interface ExternalTrackerListener {
    fun viewBeginCheckoutEvent()
    fun viewAddPaymentInfoEvent(data: Bundle)
    fun onSwGOfferReview(event: String, data: Bundle)
    fun onSwGPaymentInfo(event: String, data: Bundle)
    fun onSwGPurchase(event: String, data: Bundle)
    fun onSwGPurchaseFailed()
}
