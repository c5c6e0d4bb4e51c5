package com.android.billingclient.api;

import org.json.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Play Store's side of billing. Its catalog is served by the content stand-in
 * (GET /store/skus, at the billing.store.url system property, else http://localhost:8765). The
 * reader owns nothing and every purchase flow ends without a purchase: only a test's own call to
 * {@link #completeNextPurchaseWith} hands the store a purchase, for the next flow.
 */
public final class PlayStoreStandIn {

    private static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> acknowledged = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> launched = Collections.synchronizedList(new ArrayList<>());
    private static Purchase nextPurchase;

    private PlayStoreStandIn() {}

    static List<SkuDetails> skuDetails(String type, List<String> ids) throws Exception {
        String base = System.getProperty("billing.store.url", "http://localhost:8765");
        String query = "type=" + URLEncoder.encode(String.valueOf(type), "utf-8")
                + "&ids=" + URLEncoder.encode(String.join(",", ids), "utf-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/store/skus?" + query).openConnection();
        try (InputStream in = connection.getInputStream()) {
            if (connection.getResponseCode() != 200) throw new IOException("HTTP " + connection.getResponseCode());
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<SkuDetails> details = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) details.add(new SkuDetails(array.getJSONObject(i).toString()));
            return details;
        } finally {
            connection.disconnect();
        }
    }

    static List<Purchase> ownedPurchases() {
        return new ArrayList<>(owned);
    }

    /** The purchases a flow for skuDetails ends with: null (no purchase) unless a test handed one. */
    static synchronized List<Purchase> purchase(SkuDetails skuDetails) {
        launched.add(skuDetails.getSku());
        Purchase purchase = nextPurchase;
        nextPurchase = null;
        if (purchase == null) return null;
        owned.add(purchase);
        return Collections.singletonList(purchase);
    }

    static void acknowledge(String purchaseToken) {
        acknowledged.add(purchaseToken);
    }

    /** For tests: the next purchase flow ends with this purchase. */
    public static synchronized void completeNextPurchaseWith(Purchase purchase) {
        nextPurchase = purchase;
    }

    /** The SKUs purchase flows were launched for, in order. */
    public static List<String> launchedSkus() {
        return new ArrayList<>(launched);
    }

    /** The tokens of the purchases acknowledged so far. */
    public static List<String> acknowledgedTokens() {
        return new ArrayList<>(acknowledged);
    }
}
