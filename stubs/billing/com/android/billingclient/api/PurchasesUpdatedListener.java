package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing: a listener of the billing client.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, java.util.List<Purchase> purchases);
}
