package com.android.billingclient.api;

/** Test code only: makes the billing stand-in's flow answer paid, or unpaid again. */
public final class StorePays {

    public static void set(boolean pay) {
        BillingClient.pays = pay;
    }
}
