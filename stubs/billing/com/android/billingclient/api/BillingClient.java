package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Stand-in for Google Play Billing (billing 4.x): the client of the Play Store's billing service,
 * which cannot be had here. It talks to {@link PlayStoreStandIn}, the store of a reader who has
 * paid nothing: SKU details come from the store's catalog, nothing is owned and every purchase
 * flow ends without a purchase, unless a test's own call hands the store one. Listeners are called
 * on the main thread, as the library does.
 */
public class BillingClient {

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
    }

    private static final Executor io = Executors.newCachedThreadPool();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored, and build() accepts a missing listener or a skipped
     * enablePendingPurchases call, unlike the library, whose build() throws.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always succeeds on the next main-looper turn, and onBillingServiceDisconnected is
        // never called, unlike the library, whose connection can fail or drop.
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        // Once connected, every feature is reported as supported, unlike the library, which
        // answers FEATURE_NOT_SUPPORTED.
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    /**
     * This query, like queryPurchasesAsync and acknowledgePurchase, runs without checking ready,
     * unlike the library, which answers SERVICE_DISCONNECTED before a connection.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        io.execute(() -> {
            BillingResult result;
            List<SkuDetails> details = null;
            try {
                details = PlayStoreStandIn.skuDetails(params.getSkuType(), params.getSkusList());
                result = BillingResult.of(BillingResponseCode.OK, "");
            } catch (Exception e) {
                result = BillingResult.of(BillingResponseCode.ERROR, String.valueOf(e.getMessage()));
            }
            BillingResult answer = result;
            List<SkuDetails> list = details;
            main.post(() -> responseListener.onSkuDetailsResponse(answer, list));
        });
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        main.post(() -> responseListener.onQueryPurchasesResponse(
                BillingResult.of(BillingResponseCode.OK, ""), PlayStoreStandIn.ownedPurchases()));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        List<Purchase> purchases = PlayStoreStandIn.purchase(params.getSkuDetails());
        main.post(() -> {
            if (purchases == null) {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED, "The purchase flow ended without a purchase"), null);
            } else {
                listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK, ""), purchases);
            }
        });
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        PlayStoreStandIn.acknowledge(params.getPurchaseToken());
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.OK, "")));
    }
}
