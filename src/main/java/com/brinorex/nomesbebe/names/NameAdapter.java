/*
 * Shows a list of Name rows with a favourite heart, opens a detail screen on tap, and narrows the
 * list by text, sex, origin and favourites. namesFilter keeps the full list given at construction,
 * while names holds what is displayed. filter always rebuilds names from namesFilter, so
 * successive filters never stack. Toggling a heart writes the same "fav_id_<id>" preference that
 * NameDAO reads when loading names. It then replaces the Name in both lists so the icon and later
 * filters agree.
 */
package com.brinorex.nomesbebe.names;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import com.brinorex.nomesbebe.DescriptionActivity;
import com.brinorex.nomesbebe.InterfaceUpdates;
import com.brinorex.nomesbebe.MyVars;
import com.brinorex.nomesbebe.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameAdapter extends RecyclerView.Adapter<NameHolder> {

    /**
     * Both start as the same list object. After the first filter call, names is a separate
     * ArrayList holding only the matches.
     */
    private List<Name> names, namesFilter;
    private InterfaceUpdates interfaceUpdates;
    /**
     * Opened on the same preferences file from which NameDAO reads favourites.
     */
    private SharedPreferences sharedPref;
    private Filter fRecords;

    public NameAdapter(List<Name> names, int gender, Context context, InterfaceUpdates interfaceUpdates) {
        this.names = names;
        this.namesFilter = names;
        this.interfaceUpdates = interfaceUpdates;
        this.sharedPref = context.getSharedPreferences(MyVars.FAV_PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_names, parent, false));
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int position) {

        final Name name = this.names.get(position);

        String txtName = name.getName();
        String slug = name.getSlug();
        final int id = name.getId(), sex = name.getSex();
        final boolean fav = name.getFavorite();
        final String meaning = name.getMeaning(), origins = name.getOrigins();
        final int popularity = name.getPopularity();
        final boolean compound = name.getCompound();

        holder.name.setText(txtName);
        holder.txtOrigins.setText(origins);

        // Remove HTML tags and keep only the first sentence
        Pattern p = Pattern.compile("</?[^>]+>");
        if (!TextUtils.isEmpty(meaning)) {
            Matcher m = p.matcher(meaning);
            // For "Gift of <b>God</b>. From Hebrew" the tags are removed and the split keeps "Gift
            // of God", which is then shown as "Gift of God.".
            String strTemp = m.replaceAll("").split("\\.")[0];

            // Only a first sentence longer than 200 characters is cut, to its first 200 plus
            // "...". A shorter one gets back the full stop the split removed.
            String txtMeaning = strTemp.length() > 200 ? strTemp.substring(0, 200) + "..." : strTemp + ".";
            // This runs after truncation, so each &#39; counted as five characters toward the 200
            // limit.
            txtMeaning = txtMeaning.replaceAll("&#39;", "'");

            holder.txtMeaning.setText(txtMeaning);
        } else {
            // A null or empty meaning clears the text a recycled holder kept from its previous row.
            holder.txtMeaning.setText("");
        }

        // The heart is set in every case, so a recycled holder never keeps the icon from its
        // previous row.
        if (fav) {

            if (sex == 1) {
                holder.btnFav.setImageResource(R.drawable.ic_heart_blue_24);
            } else {
                holder.btnFav.setImageResource(R.drawable.ic_heart_pink_24);
            }

        } else {
            holder.btnFav.setImageResource(R.drawable.ic_heart_border_gray1_24);
        }

        // Both listeners capture this bind's values. The heart passes fav so addToFav can flip it,
        // and the rebind that updateRow triggers installs listeners holding the new value.
        holder.itemView.setOnClickListener(view -> activityMeaning(view, new Name(id, txtName, slug, sex, meaning, origins, popularity, compound, fav)));
        holder.btnFav.setOnClickListener(view -> addToFav(view, id, txtName, slug, sex, meaning, origins, popularity, compound, fav));

    }

    /**
     * Flips the favourite flag, stores it under "fav_id_<id>" and rebuilds the Name with the new
     * flag. apply writes the preference in the background, so the row updates without waiting for
     * the disk.
     */
    private void addToFav(View view, int id, String txtName, String slug, int sex, String meaning, String origins, int popularity, boolean compound, boolean fav) {

        SharedPreferences.Editor editor = sharedPref.edit();

        fav = !fav;

        if (fav)
            editor.putBoolean("fav_id_" + id, true);
        else
            editor.putBoolean("fav_id_" + id, false);

        editor.apply();

        // The new Name has the same id, so updateRow finds the old entry through equals.
        updateRow(new Name(id, txtName, slug, sex, meaning, origins, popularity, compound, fav));

    }

    private void activityMeaning(View view, Name name) {
        // If the view's context wraps no Activity, getActivity returns null and nothing starts.
        Activity activity = getActivity(view);

        Intent it = new Intent(getActivity(view), DescriptionActivity.class);
        // The whole Name is sent as a Serializable extra under "description". Request code 1 is
        // what the launching activity's result callback receives.
        it.putExtra("description", name);

        if (activity != null)
            activity.startActivityForResult(it, 1);
    }

    @Override
    public int getItemCount() {
        return names != null ? names.size() : 0;
    }

    /**
     * Puts name into both the displayed list and the full list, found by id, so a favourite
     * toggled while filtered survives the next filter call. Before any filter the two fields are
     * one list, so both set calls and both notifications hit the same row. If either indexOf
     * returns -1, set throws and the catch ends the call before any notification.
     */
    public void updateRow(Name name) {
        try {
            int posItem = names.indexOf(name);
            names.set(posItem, name);

            int posItemFilter = namesFilter.indexOf(name);
            namesFilter.set(posItemFilter, name);

            notifyItemChanged(posItem);
            notifyItemChanged(posItemFilter);

        } catch (Exception ignored) {

        }


    }

    /**
     * Holds the list and size that filter settles on before it replaces names.
     */
    private static class FilterResults {
        Object values;
        int count;
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity. It returns null when the chain
     * ends without one, as with an application context.
     */
    private Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Rebuilds the visible list from namesFilter. A name's origins must contain origin, ignoring
     * case and outer spaces. sex 0 means any sex, and fav keeps only favourites.
     */
    public void filter(CharSequence query, int sex, String origin, boolean fav, boolean byInitial, boolean myNames) {

        FilterResults results = new FilterResults();
        ArrayList<Name> FilteredList = new ArrayList<>();

        // A non-empty query adds a text match to the sex, origin and favourite tests. A null or
        // empty query uses only those three tests.
        if (query != null && query.length() != 0) {

            // Four near-identical loops cover each mix of fav and sex, and inside each loop
            // byInitial chooses between startsWith and contains.
            if (fav) {
                if (sex == 0) {

                    for (Name o : namesFilter) {

                        // byInitial selects prefix matching; otherwise the query may appear
                        // anywhere.
                        if (byInitial) {

                            // The query " ana " is compared as "ANA" against the upper-cased name
                            // and as "ana" against the slug. "Mariana" matches only when
                            // byInitial is false.
                            if ((o.getName().toUpperCase().trim().startsWith(query.toString().toUpperCase().trim()) || (o.getSlug().startsWith(query.toString().toLowerCase().trim()))) && o.getFavorite() && o.getOrigins().toUpperCase().trim().contains(origin.toUpperCase().trim())) {
                                FilteredList.add(o);
                            }

                        } else {

                            if ((o.getName().toUpperCase().trim().contains(query.toString().toUpperCase().trim()) || (o.getSlug().contains(query.toString().toLowerCase().trim()))) && o.getFavorite() && o.getOrigins().toUpperCase().trim().contains(origin.toUpperCase().trim())) {
                                FilteredList.add(o);
                            }

                        }
                    }
                } else {
                    for (Name o : namesFilter) {

                        if (byInitial) {

                            // Here sex must match exactly, so with sex 1 a favourite whose sex is
                            // 2 is skipped.
                            if ((o.getName().toUpperCase().trim().startsWith(query.toString().toUpperCase().trim()) || (o.getSlug().startsWith(query.toString().toLowerCase().trim()))) && o.getFavorite() && o.getSex() == sex && o.getOrigins().toUpperCase().trim().contains(origin.toUpperCase().trim())) {
                                FilteredList.add(o);
                            }

                        } else {

                            if ((o.getName().toUpperCase().trim().contains(query.toString().toUpperCase().trim()) || (o.getSlug().contains(query.toString().toLowerCase().trim()))) && o.getFavorite() && o.getSex() == sex && o.getOrigins().toUpperCase().trim().contains(origin.toUpperCase().trim())) {
                                FilteredList.add(o);
                            }

                        }
                    }
                }
            } else {
                // Without fav, favourites and non-favourites both pass.
                if (sex == 0) {
                    for (Name o : namesFilter) {

                        if (byInitial) {

                            if ((o.getName().toUpperCase().trim().startsWith(query.toString().toUpperCase().trim()) || (o.getSlug().startsWith(query.toString().toLowerCase().trim()))) && o.getOrigins().toUpperCase().trim().contains(origin.toUpperCase().trim())) {
                                FilteredList.add(o);
                            }

                        } else {

                            if ((o.getName().toUpperCase().trim().contains(query.toString().toUpperCase().trim()) || (o.getSlug().contains(query.toString().toLowerCase().trim()))) && o.getOrigins().toUpperCase().trim().contains(origin.toUpperCase().trim())) {
                                FilteredList.add(o);
                            }

                        }
                    }
                } else {
                    for (Name o : namesFilter) {

                        if (byInitial) {

                            if ((o.getName().toUpperCase().trim().startsWith(query.toString().toUpperCase().trim()) || (o.getSlug().startsWith(query.toString().toLowerCase().trim()))) && o.getSex() == sex && o.getOrigins().toUpperCase().trim().contains(origin.toUpperCase().trim())) {
                                FilteredList.add(o);
                            }

                        } else {

                            if ((o.getName().toUpperCase().trim().contains(query.toString().toUpperCase().trim()) || (o.getSlug().contains(query.toString().toLowerCase().trim()))) && o.getSex() == sex && o.getOrigins().toUpperCase().trim().contains(origin.toUpperCase().trim())) {
                                FilteredList.add(o);
                            }

                        }

                    }

                }
            }

            results.values = FilteredList;
            results.count = FilteredList.size();

        } else {
            // Both branches below replace this default, so the result is always a fresh list, even
            // with no query.
            results.values = namesFilter;
            results.count = namesFilter.size();


            if (fav) {
                Log.i("xbabyx", "FILTER ADAPTER - SEX: " + sex + "FAV: " + fav);


                if (sex == 0) {


                    for (Name o : namesFilter) {
                        // For the origin test, " greek " becomes "GREEK" and matches a name whose
                        // origins are "Latin, Greek".
                        if (o.getFavorite() && o.getOrigins().toUpperCase().trim().contains(origin.toUpperCase().trim())) {
                            FilteredList.add(o);
                        }
                    }
                } else {

                    for (Name o : namesFilter) {
                        if (o.getFavorite() && o.getSex() == sex && o.getOrigins().toUpperCase().trim().contains(origin.toUpperCase().trim())) {
                            FilteredList.add(o);
                        }
                    }
                }

                results.values = FilteredList;
                results.count = FilteredList.size();

            } else {

                if (sex == 0) {
                    for (Name o : namesFilter) {
                        if (o.getOrigins().toUpperCase().trim().contains(origin.toUpperCase().trim())) {
                            FilteredList.add(o);
                        }
                    }
                } else {
                    for (Name o : namesFilter) {
                        if (o.getSex() == sex && o.getOrigins().toUpperCase().trim().contains(origin.toUpperCase().trim())) {
                            FilteredList.add(o);
                        }
                    }
                }

                results.values = FilteredList;
                results.count = FilteredList.size();

            }


        }
        // names now holds only the matches, in namesFilter's order. From here on, positions index
        // this list and not namesFilter.
        this.names = (ArrayList<Name>) results.values;
        // The whole list is redrawn because rows may have been added or removed anywhere.
        notifyDataSetChanged();

    }

}
