// Stand-in for the Play billing client: the Play Store billing service it talks to is not on these machines.
// One item of the catalogue in stubs/billing-catalogue.json.
package com.android.billingclient.api;

import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject item;

    SkuDetails(JSONObject item) {
        this.item = item;
    }

    public String getSku() {
        return item.optString("id");
    }

    public String getTitle() {
        return item.optString("title");
    }

    public String getDescription() {
        return item.optString("description");
    }

    public String getPrice() {
        return item.optString("price");
    }

    public long getPriceAmountMicros() {
        return item.optLong("micros");
    }
}
