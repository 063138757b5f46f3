// Stand-in for the Play billing client: the Play Store billing service it talks to is not on these machines.
// Its store is the catalogue in stubs/billing-catalogue.json. Every answer comes on the main thread.
// The billing flow answers unpaid (the user cancelled, no purchase); only code among the tests, in this package, sets pays.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** Whether the billing flow ends in a paid purchase: no setter; set only by the tests' code in this package. */
    static boolean pays;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /** Answers with the asked ids that the catalogue holds, in the catalogue's order. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        int code = BillingResponseCode.OK;
        try (InputStream in = BillingClient.class.getResourceAsStream("/billing-catalogue.json")) {
            JSONArray catalogue = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < catalogue.length(); i++) {
                JSONObject item = catalogue.getJSONObject(i);
                if (params.skus.contains(item.getString("id"))) found.add(new SkuDetails(item));
            }
        } catch (Exception e) {
            code = BillingResponseCode.ERROR;
        }
        BillingResult result = new BillingResult(code);
        main.post(() -> responseListener.onSkuDetailsResponse(result, found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(pays ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED);
        List<Purchase> purchases = null;
        if (pays) {
            try {
                String json = new JSONObject().put("productId", params.skuDetails.getSku())
                        .put("purchaseTime", System.currentTimeMillis()).toString();
                purchases = Collections.singletonList(new Purchase(json, Purchase.PurchaseState.PURCHASED));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        List<Purchase> answer = purchases;
        main.post(() -> listener.onPurchasesUpdated(result, answer));
        return new BillingResult(BillingResponseCode.OK);
    }
}
