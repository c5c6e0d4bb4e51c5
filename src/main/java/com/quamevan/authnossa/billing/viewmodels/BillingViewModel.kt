/*
 * Drives subscription purchases through the Play Billing client and exposes the results as
 * LiveData. Construction builds the client and starts a connection. Once setup reports OK, the
 * product IDs read from remote config are queried for details, which are published to
 * skuDetailList, and existing subscriptions are queried. Purchases from either the purchase
 * listener or the query response go to ProcessPurchasesBlock on an IO coroutine, which calls back
 * into verifyPurchase and performAcknowledge. A finished acknowledgement launches
 * SubscribeGoogleBlock, which posts the outcome to isSuccessSubscribe, while selectedSkuDetails,
 * set by makePurchase, is read later for tracking.
 */
package com.quamevan.authnossa.billing.viewmodels

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.quamevan.authnossa.NossaApplication
import com.quamevan.authnossa.billing.billingrepo.AugmentedSkuDetails
import com.quamevan.authnossa.billing.billingrepo.Security
import com.quamevan.authnossa.billing.billingrepo.Sku
import com.quamevan.authnossa.tracking.NossaSwGLogHelper
import com.quamevan.authnossa.tracking.SwGTracking
import com.quamevan.authnossa.ui.util.CoroutineViewModel
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own purchases, connection-state and purchase-query listener, so every billing
 * callback lands in the overrides below.
 */
class BillingViewModel : CoroutineViewModel(),
    PurchasesUpdatedListener,
    BillingClientStateListener,
    PurchasesResponseListener {

    /**
     * Set during construction by the init block, before any connection callback can arrive.
     */
    private lateinit var playStoreBillingClient: BillingClient

    /**
     * Written only with postValue, because it is filled from the billing callback rather than from
     * the main thread.
     */
    private val skuDetailListData = MutableLiveData<List<AugmentedSkuDetails?>>()
    val skuDetailList: MutableLiveData<List<AugmentedSkuDetails?>>
        get() = skuDetailListData

    /**
     * Holds the SKU last chosen in makePurchase, for tracking in onPurchasesUpdated and
     * trackPurchase. It stays null until a purchase is started in this view model.
     */
    private val selectedSkuDetails = MutableLiveData<AugmentedSkuDetails?>()

    /**
     * Receives the backend's boolean answer from SubscribeGoogleBlock, or false when that block
     * throws.
     */
    private val isSuccessSubscribeData = MutableLiveData<Boolean?>()
    val isSuccessSubscribe: MutableLiveData<Boolean?>
        get() = isSuccessSubscribeData

    /**
     * Stores the choice for later tracking, then opens the purchase sheet; the result arrives
     * asynchronously in onPurchasesUpdated.
     */
    fun makePurchase(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {

        NossaSwGLogHelper.log("makePurchase()")

        selectedSkuDetails.postValue(augmentedSkuDetails)

        startBillingFlow(
            activity,
            augmentedSkuDetails
        )
    }

    /**
     * Remote config key holding the JSON array of Sku objects that skuRemoteList parses.
     */
    private val skuRemoteConfigKey = "list_the_sku"

    /**
     * Returns true when a new connection attempt was started and false when the client was already
     * ready; no caller uses the result. The outcome of the attempt comes back through
     * onBillingSetupFinished.
     */
    private fun connectToPlayBillingService(): Boolean {

        NossaSwGLogHelper.log("connectToPlayBillingService()")

        if (!playStoreBillingClient.isReady) {

            NossaSwGLogHelper.log("connectToPlayBillingService() not ready")

            playStoreBillingClient.startConnection(this)

            return true
        }
        return false
    }

    override fun onBillingServiceDisconnected() {

        NossaSwGLogHelper.log("onBillingServiceDisconnected()")

        // A successful reconnect runs onBillingSetupFinished again, which re-queries both SKU
        // details and purchases.
        connectToPlayBillingService()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {

        val responseCode = billingResult.responseCode

        NossaSwGLogHelper.log("onBillingSetupFinished() -> responseCode = $responseCode")

        // Any other setup result is only logged, so nothing is loaded until a later setup
        // succeeds.
        if (responseCode == OK) {

            // The first access here triggers the lazy remote-config parse. Each configured Sku
            // contributes its sku_name, so two entries give a two-item ID list.
            val skuLista = skuRemoteList.map {
                it.sku_name
            }

            querySkuDetailsAsync(
                BillingClient.SkuType.SUBS,
                skuLista
            )

            queryPurchasesAsync()
        }
    }

    private fun instantiateAndConnectToPlayBillingService() {

        NossaSwGLogHelper.log("instantiateAndConnectToPlayBillingService()")

        // Registering this object as the listener routes every purchase result to
        // onPurchasesUpdated. Enabling pending purchases lets PENDING states reach
        // ProcessPurchasesBlock.
        playStoreBillingClient = BillingClient.newBuilder(NossaApplication.cxt)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        connectToPlayBillingService()
    }

    override fun onCleared() {
        super.onCleared()

        NossaSwGLogHelper.log("onCleared()")

        // Ends the billing connection together with the view model's lifetime.
        endConnection()
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {

        val responseCode = billingResult.responseCode

        // Payment info is tracked on every update, whatever the response code, as long as a SKU
        // was selected.
        selectedSkuDetails.value?.let {
            SwGTracking.onSwGPaymentInfo(it)
        }

        NossaSwGLogHelper.log("onPurchasesUpdated() -> responseCode = $responseCode")

        when (responseCode) {
            OK -> {
                // A null list with OK is ignored, and converting to a set drops duplicate
                // purchases before processing.
                purchases?.apply {
                    processPurchases(toSet())
                }
            }
            ITEM_ALREADY_OWNED -> {
                // The subscription is already owned, so purchases are re-queried and then
                // processed through onQueryPurchasesResponse.
                queryPurchasesAsync()
            }
            SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
            }
            else -> {
                // All other codes, including user cancellation, are only logged.
                Log.i(tag, billingResult.debugMessage)
            }
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        // The response code is not checked here, and an empty list yields a run with nothing to
        // do.
        val purchasesResult = HashSet<Purchase>()

        purchasesResult.addAll(purchases)
        processPurchases(purchasesResult)
    }

    /**
     * Uses a standalone scope with its own Job, separate from the scope behind launch in
     * sendSubscribeGoogle.
     */
    private fun processPurchases(purchasesResult: Set<Purchase>) =
        CoroutineScope(Job() + Dispatchers.IO).launch {

            ProcessPurchasesBlock(
                purchasesResult,
                this@BillingViewModel
            ).run()
        }

    private fun endConnection() {
        playStoreBillingClient.endConnection()
    }

    /**
     * Checks whether the billing client supports subscriptions
     */
    private fun isSubscriptionSupported(): Boolean {

        val billingResult =
            playStoreBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)

        val responseCode = billingResult.responseCode

        NossaSwGLogHelper.log("isSubscriptionSupported() -> responseCode = $responseCode")

        // A disconnected service triggers a reconnect and reports false, so the caller's query is
        // skipped now and redone once setup succeeds again.
        when (responseCode) {
            SERVICE_DISCONNECTED -> {

                connectToPlayBillingService()
            }
            OK -> {

                return true
            }
            else -> {
                Log.w(tag, "isSubscriptionSupported() error: " + billingResult.debugMessage)
            }
        }

        return false
    }

    /**
     * Query Google Play Billing for the user's subscriptions.
     */
    private fun queryPurchasesAsync() {

        NossaSwGLogHelper.log("queryPurchasesAsync()")

        // Results go to onQueryPurchasesResponse, since this object is passed as the listener.
        if (isSubscriptionSupported()) {

            NossaSwGLogHelper.log("queryPurchasesAsync() isSubscriptionSupported() == true")

            playStoreBillingClient.queryPurchasesAsync(
                BillingClient.SkuType.SUBS, this
            )
        }
    }

    private fun querySkuDetailsAsync(
        @BillingClient.SkuType skuType: String,
        skuList: List<String>
    ) {

        NossaSwGLogHelper.log("querySkuDetailsAsync()")

        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(skuType)
            .build()

        playStoreBillingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->

            val responseCode = billingResult.responseCode

            NossaSwGLogHelper.log("querySkuDetailsAsync() responseCode = $responseCode")

            if (responseCode == OK) {

                // A null list counts as empty, and an empty result leaves skuDetailList unchanged
                // instead of posting an empty list.
                val resultList = skuDetailsList ?: emptyList()

                if (resultList.isNotEmpty()) {
                    // Keeps each entry's JSON so that startBillingFlow can rebuild a SkuDetails
                    // from it later.
                    skuDetailListData.postValue(skuDetailsList?.map {

                        val sku = it.sku

                        val type = it.type

                        val price = it.price

                        val title = it.title

                        val description = it.description

                        // skip the toString() prefix to keep only the JSON
                        val skidDetailJason = it.toString().substring(12)

                        val introductoryPrice = it.introductoryPrice

                        val introductoryPriceCycle = it.introductoryPriceCycles

                        val subscriptionPeriod = it.subscriptionPeriod

                        val priceCurrencyCode = it.priceCurrencyCode

                        AugmentedSkuDetails(
                            true,
                            sku,
                            type,
                            price,
                            title,
                            description,
                            skidDetailJason,
                            introductoryPrice,
                            introductoryPriceCycle,
                            subscriptionPeriod,
                            priceCurrencyCode
                        )
                    })
                }
            } else {
                // On failure the previously posted list stays in place.
                Log.e(tag, billingResult.debugMessage)
            }
        }
    }

    private fun startBillingFlow(
        activity: Activity, augmentedSkuDetails: AugmentedSkuDetails
    ) {

        // Without originalJson, no flow is launched and no purchase callback follows.
        augmentedSkuDetails.originalJson?.let { skuJson ->

            val skuDetails = SkuDetails(skuJson)

            activity.apply {
                launchBillingFlow(this, skuDetails)
            }
        }
    }

    private fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {

        NossaSwGLogHelper.log("launchBillingFlow()")

        val billingFlowParams =
            BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()

        // The returned BillingResult is ignored; the outcome is delivered to onPurchasesUpdated.
        playStoreBillingClient.launchBillingFlow(activity, billingFlowParams)
    }

    /**
     * Checks the purchase JSON against its signature using the app's subscription key.
     * ProcessPurchasesBlock acknowledges a purchase only when this returns true.
     */
    internal fun verifyPurchase(purchase: Purchase): Boolean {

        return Security.verifyPurchase(
            NossaApplication.keySubscribe,
            purchase.originalJson,
            purchase.signature
        )
    }

    internal suspend fun performAcknowledge(purchase: Purchase) {

        NossaSwGLogHelper.log("performAcknowledge()")

        // Purchases that are already acknowledged are skipped entirely, so sendSubscribeGoogle
        // runs only for purchases acknowledged here.
        if (!purchase.isAcknowledged) {

            NossaSwGLogHelper.log("performAcknowledge() not acknowledged - order id = ${purchase.orderId}")

            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)

            withContext(Dispatchers.IO) {

                NossaSwGLogHelper.log("acknowledgePurchase()")

                // sendSubscribeGoogle runs in the callback whatever the response code, since the
                // code is only logged.
                playStoreBillingClient.acknowledgePurchase(
                    acknowledgePurchaseParams.build()
                ) { billingResult ->
                    NossaSwGLogHelper.log("acknowledgePurchase() billingResult -> ${billingResult.responseCode}")
                    sendSubscribeGoogle(purchase)
                }
            }
        }
    }

    private fun sendSubscribeGoogle(purchase: Purchase) {

        NossaSwGLogHelper.log("sendSubscribeGoogle()" +
                " purchase token = ${purchase.purchaseToken}" +
                " order id -> ${purchase.orderId}")

        // Records the order ID on the log helper, then launches SubscribeGoogleBlock in the view
        // model's scope and registers the job through add with jobs.
        purchase.orderId.let {orderId->
            NossaSwGLogHelper.orderID= orderId
            add(
                jobs,

                launch {
                    SubscribeGoogleBlock(
                            purchase,
                            this@BillingViewModel
                        ).run()
                }
            )
        }
    }


    /**
     * Called after the backend call returns. The SKU is null when the purchase was not started
     * through makePurchase, for example one found by queryPurchasesAsync.
     */
    internal fun trackPurchase(orderId:String){

        SwGTracking.onSwGPurchase(orderId,selectedSkuDetails.value)
    }

    companion object {

        /**
         * Short aliases for the response codes compared in the when branches above.
         */
        const val OK = BillingClient.BillingResponseCode.OK

        const val SERVICE_DISCONNECTED = BillingClient.BillingResponseCode.SERVICE_DISCONNECTED

        const val ITEM_ALREADY_OWNED = BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
    }

    internal val tag = "BillingViewModel"

    /**
     * Parsed once, on first use in onBillingSetupFinished.
     */
    private val skuRemoteList: Array<Sku> by lazy {

        GsonBuilder()
            .create()
            .fromJson(
                NossaApplication.remoteConfig?.getString(skuRemoteConfigKey),
                Array<Sku>::class.java
            )
    }

    /**
     * Initializers and init blocks run in textual order, so placing this last ensures the LiveData
     * fields and tag exist before the client is built.
     */
    init {
        instantiateAndConnectToPlayBillingService()
    }
}
