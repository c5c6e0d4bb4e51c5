/*
 * Checks that BillingViewModel neither acknowledges nor reports a subscription whose purchase
 * carries a signature that fails verification. NossaApplication is built with a tracker that
 * records payment-info and purchase events. PlayStoreStandIn is told to complete the next purchase
 * with a purchase signed "assinatura-falsa", and makePurchase then runs from a bare activity. Once
 * add_payment_info is seen, the test gives background work time to finish before it checks
 * acknowledgements, the success value and the recorded events.
 */
package com.quamevan.authnossa.billing

import android.os.Bundle
import com.android.billingclient.api.PlayStoreStandIn
import com.android.billingclient.api.Purchase
import com.quamevan.authnossa.NossaApplication
import com.quamevan.authnossa.billing.billingrepo.AugmentedSkuDetails
import com.quamevan.authnossa.billing.viewmodels.BillingViewModel
import com.quamevan.authnossa.model.Products
import com.quamevan.authnossa.model.UserNossa
import com.quamevan.authnossa.tracking.NossaRequestListener
import com.quamevan.authnossa.tracking.NossaSwGLogHelper
import com.quamevan.jornais.awaitOnMainLooper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.app.Activity

@RunWith(RobolectricTestRunner::class)
class BillingViewModelTest {

    @Test
    fun aPurchaseWithABadSignatureIsNotAcknowledged() {
        val tracked = mutableListOf<String>()
        // Only onSwGPaymentInfo and onSwGPurchase record their event names; the other callbacks
        // stay empty.
        NossaApplication(RuntimeEnvironment.getApplication(), Products.APP_GZH, "1.0", false,
            object : ExternalTrackerListener {
                override fun viewBeginCheckoutEvent() {}
                override fun viewAddPaymentInfoEvent(data: Bundle) {}
                override fun onSwGOfferReview(event: String, data: Bundle) {}
                override fun onSwGPaymentInfo(event: String, data: Bundle) { tracked.add(event) }
                override fun onSwGPurchase(event: String, data: Bundle) { tracked.add(event) }
                override fun onSwGPurchaseFailed() {}
            },
            object : NossaRequestListener { override fun onUserChanged(user: UserNossa?) {} },
            object : PianoTokenListener {}).setUpFirebase()
        // purchaseState 0 with acknowledged false is a completed, unacknowledged purchase; its
        // token "ruim" is what the first assertion looks for.
        val json = """{"orderId":"GPA.1","packageName":"com.quamevan.jornais","productId":"gzh_digital_mensal","purchaseTime":1,"purchaseState":0,"purchaseToken":"ruim","acknowledged":false}"""
        // The second argument is the signature, which does not match the purchase data.
        PlayStoreStandIn.completeNextPurchaseWith(Purchase(json, "assinatura-falsa"))
        val model = BillingViewModel()
        val offer = AugmentedSkuDetails(true, "gzh_digital_mensal", "subs", "R$ 29,90", "Mensal (GZH)", "", """{"productId":"gzh_digital_mensal"}""", null, 0, "P1M", "BRL")

        model.makePurchase(Robolectric.buildActivity(Activity::class.java).setup().get(), offer)
        awaitOnMainLooper { "add_payment_info" in tracked }
        // The sleep lets work off the main thread run before the looper is drained once more;
        // without it the checks below could pass before anything happened.
        Thread.sleep(200)
        awaitOnMainLooper { true }

        assertFalse("ruim" in PlayStoreStandIn.acknowledgedTokens())
        // isSuccessSubscribe stays unset, neither true nor false.
        assertNull(model.isSuccessSubscribe.value)
        assertFalse("purchase" in tracked)
    }
}
