/*
 * Feeds a RecyclerView from a list of ItemsPurchase, inflating list_purchase_items rows into
 * PurchasesHolder. Each row shows the SkuDetails title, description and price. Its button starts
 * the billing flow for that item on the given activity through the given BillingClient.
 */
package com.brinorex.nomesbebe.billing;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorex.nomesbebe.R;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public class PurchasesAdapter extends RecyclerView.Adapter<PurchasesHolder> {

    private List<ItemsPurchase> topics;
    private BillingClient billingClient;
    private Activity activity;

    public PurchasesAdapter(List<ItemsPurchase> topics, BillingClient billingClient, Activity activity) {
        this.topics = topics;
        this.billingClient = billingClient;
        this.activity = activity;
    }

    @Override
    public PurchasesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PurchasesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_purchase_items, parent, false));
    }

    @Override
    public void onBindViewHolder(PurchasesHolder holder, int position) {
        final SkuDetails skuDetails = topics.get(position).getSkuDetails();
        String title = skuDetails.getTitle();
        String desc = skuDetails.getDescription();

        // Keeps only the trimmed text before the first parenthesis, so a title like "Gold (App)"
        // becomes "Gold"; a title without one stays as it is.
        if(title.contains("(")) title = title.substring(0, title.indexOf("(")).trim();

        holder.purcaseName.setText(title);
        holder.purcaseDescription.setText(desc);
        holder.purchaseBtn.setText(skuDetails.getPrice());
        // The lambda captures this row's skuDetails, so a click buys the item bound at that
        // moment.
        holder.purchaseBtn.setOnClickListener(view -> {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();

            billingClient.launchBillingFlow(activity, billingFlowParams);
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return topics != null ? topics.size() : 0;
    }
}
