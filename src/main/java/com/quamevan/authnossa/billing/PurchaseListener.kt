package com.quamevan.authnossa.billing

import com.quamevan.authnossa.billing.billingrepo.AugmentedSkuDetails

/**
 * Told when the reader picks an offer.
 */
interface PurchaseListener {
    fun onSkuDetailsClicked(item: AugmentedSkuDetails)
}
