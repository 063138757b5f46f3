/*
 * Holds the four views of one list_names row, looked up once per holder so that NameAdapter can
 * refill them on each bind.
 */
package com.brinorex.nomesbebe.names;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorex.nomesbebe.R;

public class NameHolder extends RecyclerView.ViewHolder {
    public TextView txtMeaning, name, txtOrigins;
    public ImageButton btnFav;

    public NameHolder(View v) {
        super(v);
        name = v.findViewById(R.id.name);
        txtOrigins = v.findViewById(R.id.txtOrigins);
        txtMeaning = v.findViewById(R.id.txtMeaning);
        btnFav = v.findViewById(R.id.btnFav);
    }
}
