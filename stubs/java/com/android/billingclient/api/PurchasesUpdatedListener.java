// Stand-in for the Play billing client: the Play Store billing service it talks to is not on these machines.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
