/*
 * Shows the subscription offers screen and ends with a purchase outcome. onCreate gets the
 * BillingViewModel, attaches the SKU adapter to the RecyclerView, and then observes two LiveData
 * streams. Each SKU list is pushed into the adapter. If the launch intent named an offer, that
 * offer's purchase starts on its own, and a row tap starts one through onSkuDetailsClicked. When
 * the subscribe result arrives, the activity sets RESULT_OK with a Boolean extra or
 * RESULT_CANCELED, then finishes. The companion functions take the activity as an explicit
 * parameter.
 */
package com.quamevan.authnossa.billing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quamevan.authnossa.GzhNossaActivity
import com.quamevan.authnossa.NossaApplication
import com.quamevan.authnossa.R
import com.quamevan.authnossa.billing.adapters.SkuDetailsAdapter
import com.quamevan.authnossa.billing.billingrepo.AugmentedSkuDetails
import com.quamevan.authnossa.billing.viewmodels.BillingViewModel
import com.quamevan.authnossa.tracking.NossaSwGLogHelper
import com.quamevan.authnossa.tracking.SwGTracking
import com.quamevan.authnossa.util.openWebView

class SubscribeWithGoogleActivity : GzhNossaActivity(), PurchaseListener {

    /**
     * Evaluated on first access, in selectOfferToOpen after a list arrives. It is null when the
     * launching intent carries no OFFER_TO_OPEN extra.
     */
    private val offerToOpenLazy = lazy { intent.extras?.getString(OFFER_TO_OPEN) }
    /**
     * Gets this activity as its PurchaseListener, so row taps come back to onSkuDetailsClicked.
     */
    private val skuAdapterLazy : Lazy<SkuDetailsAdapter> = lazy { SkuDetailsAdapter(this) }

    /**
     * Assigned in onCreate before observeViewModel, and the observers and onSkuDetailsClicked rely
     * on it being set.
     */
    private lateinit var billingViewModel: BillingViewModel

    private val offerToOpen by offerToOpenLazy
    private val skuAdapter by skuAdapterLazy

    companion object {

        /**
         * Key of the result extra, which holds the Boolean true on success rather than a string.
         */
        const val CUSTOM_TOKEN = "token"
        /**
         * Its value is compared with each AugmentedSkuDetails.sku to pick an offer automatically.
         */
        const val OFFER_TO_OPEN = "offerToOpen"



        private fun onBackClicked(actv: SubscribeWithGoogleActivity, view: View) {
            actv.finish()
        }

        /**
         * Does nothing when remote config is null, and otherwise opens the url_terms_use value in
         * a web view.
         */
        private fun onTermsClicked(actv: SubscribeWithGoogleActivity, view: View) {
            NossaApplication.remoteConfig?.let {
                actv.openWebView(it.getString("url_terms_use"))
            }
        }

        //called when the list of SKUs is retrieved
        private fun onSkuListChanged(
            actv: SubscribeWithGoogleActivity,
            showProductsList: List<AugmentedSkuDetails>
        ) {
            // Runs on every list emission, so the screen view is tracked each time the list
            // changes.
            SwGTracking.onSwGOffersScreenView()
            actv.skuAdapter.setSkuDetailsList(showProductsList)
            // Runs after the adapter is updated and may start a purchase at once for the requested
            // offer.
            actv.selectOfferToOpen(showProductsList)
        }

        /**
         * Both branches finish the activity. Failure sets no result data and also tracks a failed
         * purchase.
         */
        private fun onSubscribeResult(actv: SubscribeWithGoogleActivity, isSuccess: Boolean) {
            if (isSuccess) {
                val result = Intent()
                result.putExtra(CUSTOM_TOKEN, isSuccess)
                actv.setResult(Activity.RESULT_OK, result)
            } else {
                actv.setResult(Activity.RESULT_CANCELED)
                SwGTracking.onSwGPurchaseFailed()
            }
            actv.finish()
        }

    }

    private fun setupRecyclerView(recyclerView: RecyclerView, skuAdapter: SkuDetailsAdapter) {
        with(recyclerView) {
            layoutManager = LinearLayoutManager(this@SubscribeWithGoogleActivity)
            adapter = skuAdapter
        }
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.back).setOnClickListener { v ->
            onBackClicked(this, v)
        }

        findViewById<AppCompatTextView>(R.id.terms).setOnClickListener { v ->
            onTermsClicked(this, v)
        }
    }

    private fun observeViewModel() {
        billingViewModel.skuDetailList.observe(this) {
            // Null entries are dropped before the list reaches the adapter and offer selection.
            onSkuListChanged(this, it.filterNotNull())
        }

        billingViewModel.isSuccessSubscribe.observe(this) {
            // A null value counts as failure, so the activity ends as cancelled.
            onSubscribeResult(this, it == true)
        }
    }

    /**
     * checks if there is an specific offer to be selected
     */
    private fun selectOfferToOpen(offers: List<AugmentedSkuDetails>) {

        val offer = offerToOpen

        // Needs a non-empty offer id and at least one offer. For example, extra "x" with offers
        // [a, x] purchases x, while a missing extra or no match does nothing.
        if (offer?.isNotEmpty() == true && offers.isNotEmpty()){

            //specific offer selected
            val availableOffer = offers.filter { it.sku == offer }

            if (availableOffer.isNotEmpty()){
                // Only the first match is used if several entries share the SKU.
                onSkuDetailsClicked(availableOffer.first())
            }
        }
    }

    //region System

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_with_google)

        // Tracked once per onCreate, so it runs again if the activity is recreated.
        SwGTracking.viewBeginCheckoutEvent()

        // The activity-scoped provider returns the same BillingViewModel across configuration
        // changes.
        billingViewModel = ViewModelProvider(this).get(BillingViewModel::class.java)

        val recyclerView = findViewById<RecyclerView>(R.id.subs_inventory)
        setupRecyclerView(recyclerView, skuAdapter)

        // Observers are registered after the adapter is attached, so the first list emission has a
        // view to fill.
        observeViewModel()
        setupClickListeners()

    }

    override fun onDestroy() {
        super.onDestroy()

        NossaSwGLogHelper.log("SubscribeWithGoogleActivity onDestroy()")
        NossaSwGLogHelper.sendToCrashlytics()
    }

    //endregion

    override fun onSkuDetailsClicked(item: AugmentedSkuDetails) {
        SwGTracking.onSwGOfferReview(item)
        SwGTracking.viewAddPaymentInfoEvent(item)

        // The outcome arrives later through isSuccessSubscribe, not from this call.
        billingViewModel.makePurchase(this, item)
    }

}
