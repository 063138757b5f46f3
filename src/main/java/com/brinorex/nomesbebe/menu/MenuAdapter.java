/*
 * Binds ItemsMenu rows into a RecyclerView. The type given at construction fixes both the layout
 * that is inflated and the branch of onBindViewHolder that fills each row. Most rows report a tap
 * to the host through InterfaceUpdates.updateActivity, passing the item's id, gender, origin
 * filter and favourites flag along with the adapter type. Filter chips also flip their own active
 * state in place through updateRow. Sponsor rows instead open their ad URL in another app.
 */
package com.brinorex.nomesbebe.menu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brinorex.nomesbebe.InterfaceUpdates;
import com.brinorex.nomesbebe.MyVars;
import com.brinorex.nomesbebe.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuHolder> {

    private Context context;
    /**
     * Both fields point to the list the caller passed in, so a replacement made by updateRow shows
     * in the caller's list too.
     */
    private List<ItemsMenu> topics, topicsCache;
    private int view;
    private int hoverId = 0;
    /**
     * Set once at construction, so every holder this adapter creates and binds uses the same
     * layout and the same bind branch.
     */
    private int type;
    private boolean fromFavActivity;
    private GradientDrawable shape;
    private InterfaceUpdates interfaceUpdates;

    public MenuAdapter(List<ItemsMenu> topics, Context c, boolean fromFavActivity, int type, InterfaceUpdates interfaceUpdates){
        this.topics = topics;
        this.context = c;
        this.topicsCache = topics;
        this.fromFavActivity = fromFavActivity;
        this.type = type;
        this.interfaceUpdates = interfaceUpdates;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout depends on the adapter's type, not on viewType. The origin and gender filter
        // lists share one layout, and a type not listed here has none.
        switch (type){

            case MyVars.MENU_PRINCIPAL:
                view = R.layout.list_menu;
                break;
            case MyVars.MENU_MINI:
                view = R.layout.list_menu_mini;
                break;
            case MyVars.MENU_ORIGENS:
                view = R.layout.list_menu_origin;
                break;
            case MyVars.MENU_FILTRO_ORIGENS_NAMES:
                view = R.layout.list_origin_names_filter;
                break;
            case MyVars.MENU_FILTRO:
                view = R.layout.list_names_filter;
                break;
            case MyVars.MENU_SPONSOR:
                view = R.layout.list_menu_news;
                break;
            case MyVars.MENU_FILTRO_GENDER:
                view = R.layout.list_origin_names_filter;
                break;
        }

        return new MenuHolder(LayoutInflater.from(parent.getContext()).inflate(view, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, final int position) {

        final ItemsMenu topic = topics.get(position);
        final int id =  topic.getId();
        final int title = topic.getTitle();
        final String name = topic.getName();
        final int description = topic.getDescription();
        final int gender = topic.getGender();
        final int icon = topic.getIcon();
        final boolean favorites = topic.getFavorites();
        final String originFilter = topic.getOriginFilter();
        final String color = topic.getColor();
        final String bgColor = topic.getBgColor();


        // MENU_PRINCIPAL and any type not listed fall through to the final else: icon, title and
        // description.
        if(type == MyVars.MENU_MINI){
            holder.icon.setImageResource(icon);
            holder.menuTitle.setText(title);

            holder.itemView.setOnClickListener(view -> interfaceUpdates.updateActivity(id, "", gender, originFilter, favorites, type));
        }else if(type == MyVars.MENU_ORIGENS){

            // A new drawable on each bind gives each row its own stroke colour. Reusing one
            // instance would make every ring that holds it change colour together.
            shape = new GradientDrawable();

            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(Color.WHITE);
            // bgColor must be a string Color.parseColor accepts, such as "#3F51B5". The 3 is the
            // stroke width in pixels.
            shape.setStroke(3, Color.parseColor(bgColor));

            holder.circle.setBackground(shape);

            holder.menuTitle.setText(title);

            holder.itemView.setOnClickListener(view -> interfaceUpdates.updateActivity(id, "teste origem vinda daqui", gender, originFilter, favorites, type));
        }else if (type == MyVars.MENU_FILTRO_ORIGENS_NAMES || type == MyVars.MENU_FILTRO_GENDER){

            holder.menuTitle.setText(title);
            // The host receives the resolved text of the title resource, the label shown on the
            // chip, instead of its id.
            holder.itemView.setOnClickListener(v ->
                    interfaceUpdates.updateActivity(id, context.getString(title), gender, originFilter, favorites, type));

        }else if (type == MyVars.MENU_FILTRO){

            final boolean showMoreIcon = topic.isShowMoreIcon();
            final boolean active = topic.isActive();

            // Filter chips show the plain name string rather than a title resource.
            holder.menuTitle.setText(name);

            if(active)
                holder.box.setBackground(ContextCompat.getDrawable(context, R.drawable.button_filter_hover));
            else
                holder.box.setBackground(ContextCompat.getDrawable(context, R.drawable.button_filter_white));


            // active and position are the values captured at this bind. updateRow makes the row
            // rebind, which installs a listener holding the new state, so repeated taps alternate.
            holder.itemView.setOnClickListener(view -> {

                // The host is told first, with the chip's state as it was before the toggle.
                interfaceUpdates.updateActivity(id, "", gender, originFilter, favorites, type);

                // && binds tighter than ||, so this toggles unless the chip is the origin or gender
                // one and already active. Those two can be switched on here but never off.
                if(id != MyVars.BY_ORIGEM && id != MyVars.BY_GENDER || !active)
                    updateRow(new ItemsMenu(id, name, gender, !active, showMoreIcon), position);

            });

        }else if (type == MyVars.MENU_SPONSOR){

            // Picasso fetches the image at the ad's background URL in the background and puts it
            // into the row's image view when it arrives.
            Picasso.get().load(topic.getAdBackground()).into(holder.adBackground);

            // Color.parseColor throws on a string it cannot read, and the catch keeps the row
            // showing. If color fails, the box background is not set either, so the layout's own
            // colours remain.
            try {
                holder.menuDescription.setTextColor(Color.parseColor(color));

                holder.box.setBackgroundColor(Color.parseColor(bgColor));
            }catch(Exception ex){}


            // Sponsor rows use the description and call-to-action views instead of the title. The
            // icon is hidden but keeps its space.
            holder.menuTitle.setText("");
            holder.menuDescription.setText(topic.getAdDescription());
            holder.menuCallToAction.setText(topic.getCallToAction());
            holder.icon.setVisibility(View.INVISIBLE);

            holder.itemView.setOnClickListener(view -> openShopping(view, topic.getAdUrl()));

        }else{
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(icon);
            holder.menuTitle.setText(title);
            holder.menuDescription.setText(description);

            holder.itemView.setOnClickListener(view -> interfaceUpdates.updateActivity(id, "", gender, originFilter, favorites, type));
        }

    }

    /**
     * Replaces the item at position in topics, which is also the caller's list, and asks
     * RecyclerView to rebind only that row. position must be within the list.
     */
    public void updateRow(ItemsMenu topic, int position){
        topics.set(position, topic);
        notifyItemChanged(position);
    }

    // Open shopping View
    private void openShopping(View view, String adUrl) {

        try{
            // The ad URL is given to whichever app handles ACTION_VIEW for that URI.
            Uri uri = Uri.parse(adUrl);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            view.getContext().startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {
            // When no app can open the URI, a dialog reports the failure. Its single negative
            // button has no listener, so pressing it only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.error_to_opening);
            builder.setMessage(R.string.error_to_opening_msg);
            builder.setNegativeButton(R.string.not_now, null);
            builder.create();
            builder.show();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return topics != null ? topics.size() : 0;
    }

}
