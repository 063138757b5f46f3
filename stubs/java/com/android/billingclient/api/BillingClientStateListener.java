// Stand-in for the Play billing client: the Play Store billing service it talks to is not on these machines.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
