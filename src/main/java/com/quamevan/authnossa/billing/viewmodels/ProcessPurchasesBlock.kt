/*
 * Handles a set of purchases one at a time on the caller's coroutine. PURCHASED purchases are
 * signature-checked through the view model and acknowledged when valid. PENDING purchases are only
 * logged, and any other state is ignored.
 */
package com.quamevan.authnossa.billing.viewmodels

import android.util.Log
import com.android.billingclient.api.Purchase
import com.quamevan.authnossa.tracking.NossaSwGLogHelper

internal class ProcessPurchasesBlock(
    private val purchases: Set<Purchase>,
    private val model: BillingViewModel
) {

    suspend fun run() {

        NossaSwGLogHelper.log("processPurchases()")

        purchases.forEach { purchase ->

            NossaSwGLogHelper.log("processPurchases() purchase state -> ${purchase.purchaseState}")

            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {

                    NossaSwGLogHelper.log(
                        "processPurchases() purchase token -> ${purchase.purchaseToken}" +
                                " order id -> ${purchase.orderId}"
                    )

                    val isValid = model.verifyPurchase(purchase)

                    if (isValid) {

                        NossaSwGLogHelper.log("processPurchases() is signature valid")

                        // This suspends only while the acknowledge request is sent; completion is
                        // handled in its callback.
                        model.performAcknowledge(purchase)
                    }
                }
                Purchase.PurchaseState.PENDING -> {
                    Log.d(
                        model.tag,
                        "Received a pending purchase of SKU: ${purchase.skus}"
                    )
                }
            }
        }
    }
}
