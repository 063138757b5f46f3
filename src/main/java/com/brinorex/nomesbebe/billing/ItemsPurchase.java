/*
 * Serializable holder pairing a numeric id with a billing SkuDetails and a price in micro units.
 * Equality and hash code use only the id, so two instances with the same id count as one in sets
 * and maps.
 */
package com.brinorex.nomesbebe.billing;

import com.android.billingclient.api.SkuDetails;

import java.io.Serializable;

public class ItemsPurchase implements Serializable {
    private int id;
    private int icon;
    private long priceAmountMicro;
    private SkuDetails skuDetails;

    public ItemsPurchase(int id, SkuDetails skuDetails, long priceAmountMicroUSD) {
        this.id = id;
        this.icon = icon;
        this.priceAmountMicro = priceAmountMicroUSD;
        this.skuDetails = skuDetails;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public long getPriceAmountMicro() {
        return priceAmountMicro;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    @Override
    public boolean equals(Object obj) {
        return id == ((ItemsPurchase) obj).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
