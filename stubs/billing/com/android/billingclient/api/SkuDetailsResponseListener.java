package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing: a listener of the billing client.
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.List<SkuDetails> skuDetailsList);
}
