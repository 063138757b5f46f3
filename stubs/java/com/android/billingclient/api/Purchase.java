// Stand-in for the Play billing client: the Play Store billing service it talks to is not on these machines.
package com.android.billingclient.api;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    private final String originalJson;
    private final int purchaseState;

    Purchase(String originalJson, int purchaseState) {
        this.originalJson = originalJson;
        this.purchaseState = purchaseState;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
