/*
 * Row view holder for the purchase list: it looks up the name, description and button views once
 * from the inflated row so the adapter can fill them on each bind.
 */
package com.brinorex.nomesbebe.billing;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorex.nomesbebe.R;

class PurchasesHolder extends RecyclerView.ViewHolder {

    TextView purcaseDescription;
    TextView purcaseName;
    TextView purchaseBtn;

    PurchasesHolder(View itemView) {
        super(itemView);
        purcaseName = itemView.findViewById(R.id.purcaseName);
        purcaseDescription = itemView.findViewById(R.id.purcaseDescription);
        purchaseBtn = itemView.findViewById(R.id.purchaseBtn);
    }
}
