/*
 * Registers an acknowledged purchase with the app's backend and reports the outcome through the
 * view model's isSuccessSubscribe. It builds a PurchaseDTO from the purchase and awaits the
 * repository call with the stored user token. It then triggers purchase tracking and posts the
 * response value.
 */
package com.quamevan.authnossa.billing.viewmodels

import com.android.billingclient.api.Purchase
import com.quamevan.authnossa.NossaApplication
import com.quamevan.authnossa.model.PurchaseDTO
import com.quamevan.authnossa.model.ResponseGeneric
import com.quamevan.authnossa.remote.subscript.SubscriptDataRepository
import com.quamevan.authnossa.tracking.NossaSwGLogHelper

internal class SubscribeGoogleBlock(
    private val purchase: Purchase,
    private val model: BillingViewModel
) {

    suspend fun run() {

        try {

            val repo = SubscriptDataRepository()

            // A missing user or token throws here and is reported as false by the catch below.
            val token = NossaApplication.dataUser?.token!!

            val googleDTO = PurchaseDTO(
                purchase.orderId,
                purchase.packageName,
                purchase.skus.first(),
                purchase.purchaseTime,
                purchase.purchaseState,
                purchase.purchaseToken,
                purchase.isAutoRenewing,
                purchase.isAcknowledged
            )

            val response = repo.createSubscribeGoogle(token, googleDTO).await()

            model.trackPurchase(purchase.orderId)

            model.isSuccessSubscribe.postValue((response as ResponseGeneric).value)

            NossaSwGLogHelper.log("sendSubscribeGoogle() success")

        } catch (e_: Throwable) {

            // Any throwable, including a failed cast of the response, posts false so that
            // observers still receive a result.
            NossaSwGLogHelper.log("sendSubscribeGoogle() error exception -> $e_ message -> ${e_.message}")

            model.isSuccessSubscribe.postValue(false)
        }

    }
}
