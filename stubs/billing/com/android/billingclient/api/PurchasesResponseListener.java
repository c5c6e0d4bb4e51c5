package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing: a listener of the billing client.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
