/*
 * Turns each step of the offers screen and checkout into a call on the host app's
 * ExternalTrackerListener. Offer details travel as a Bundle built by toBundle.
 */
package com.quamevan.authnossa.tracking

import android.os.Bundle
import com.quamevan.authnossa.NossaApplication
import com.quamevan.authnossa.billing.billingrepo.AugmentedSkuDetails

/**
 * The subscription funnel's events, handed to the host app's tracker with the offer's data.
 */
object SwGTracking {

    /**
     * The getter is read on each call, so a listener set after this object first loads is still
     * used; while it is null, events are dropped.
     */
    private val tracker get() = NossaApplication.trackerListener

    fun viewBeginCheckoutEvent() {
        tracker?.viewBeginCheckoutEvent()
    }

    fun onSwGOffersScreenView() {
        tracker?.onSwGOfferReview("view_item_list", Bundle())
    }

    fun onSwGOfferReview(item: AugmentedSkuDetails) {
        tracker?.onSwGOfferReview("select_item", item.toBundle())
    }

    fun viewAddPaymentInfoEvent(item: AugmentedSkuDetails) {
        tracker?.viewAddPaymentInfoEvent(item.toBundle())
    }

    fun onSwGPaymentInfo(item: AugmentedSkuDetails) {
        tracker?.onSwGPaymentInfo("add_payment_info", item.toBundle())
    }

    fun onSwGPurchase(orderId: String, item: AugmentedSkuDetails?) {
        // A null item still reports the purchase, with only transaction_id in the Bundle.
        tracker?.onSwGPurchase("purchase", (item?.toBundle() ?: Bundle()).apply { putString("transaction_id", orderId) })
    }

    fun onSwGPurchaseFailed() {
        tracker?.onSwGPurchaseFailed()
    }

    private fun AugmentedSkuDetails.toBundle() = Bundle().apply {
        putString("item_id", sku)
        // title may be null; the key is then stored with a null value.
        putString("item_name", title)
        putString("price", price)
        putString("currency", priceCurrencyCode)
        putString("item_variant", subscriptionPeriod)
    }
}
