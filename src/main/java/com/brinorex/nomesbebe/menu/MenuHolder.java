/*
 * Holds the views of one menu row for MenuAdapter, and every menu layout shares this one holder
 * class. findViewById returns null for an id the inflated layout lacks, so each bind branch may
 * use only the views its own layout defines.
 */
package com.brinorex.nomesbebe.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorex.nomesbebe.R;

class MenuHolder extends RecyclerView.ViewHolder{

    TextView menuTitle;
    TextView menuDescription;
    ConstraintLayout box;
    TextView menuCallToAction;
    ImageView icon;
    ImageView adBackground;
    CardView cardview;
    View circle;

    MenuHolder(View itemView) {
        super(itemView);
        menuTitle = itemView.findViewById(R.id.menuInfo);
        menuDescription = itemView.findViewById(R.id.txtInfo);
        icon = itemView.findViewById(R.id.icon);
        box = itemView.findViewById(R.id.innerBox);
        menuCallToAction = itemView.findViewById(R.id.menuCallToAction);
        adBackground = itemView.findViewById(R.id.adBackground);
        cardview = itemView.findViewById(R.id.cardview);
        // The ring that MENU_ORIGENS rows draw as an outlined oval.
        circle = itemView.findViewById(R.id.circle);
    }
}
