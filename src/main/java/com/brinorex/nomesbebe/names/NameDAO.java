/*
 * Turns a JSON response holding a "names" array into Name objects, taking each favourite flag from
 * the same preferences that NameAdapter writes.
 */
package com.brinorex.nomesbebe.names;

import android.content.Context;
import android.content.SharedPreferences;

import com.brinorex.nomesbebe.InterfaceUpdates;
import com.brinorex.nomesbebe.MyVars;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameDAO{

    private InterfaceUpdates interfaceUpdates;

    public NameDAO(InterfaceUpdates interfaceUpdates) {
        this.interfaceUpdates = interfaceUpdates;
    }

    public List<Name> returnList(JSONObject jsonObject, boolean fav, Context context){

        List<Name> names = new ArrayList<>();

        SharedPreferences sharedPreferences = context.getSharedPreferences(MyVars.FAV_PREFS_FILE_NAME, Context.MODE_PRIVATE);

        try {
            // A missing "names" array, or any entry that lacks a field or holds the wrong type,
            // throws JSONException. The loop stops there and the names built so far are returned,
            // so the list may be empty.
            JSONArray jsonArray = jsonObject.getJSONArray("names");

            for(int i = 0; i < jsonArray.length(); i++){

                JSONObject obj = jsonArray.getJSONObject(i);

                int id = obj.getInt("id");
                String txtName = obj.getString("name");
                String slug = obj.getString("slug");
                int sex = obj.getInt("sex");
                String meaning = obj.getString("meaning");
                String origins = obj.getString("origins");
                // comp is 1 for a compound name, and any other number is read as not compound.
                int comp = obj.getInt("comp");
                int popularity = obj.getInt("poplrty");
                // Favourites are stored only on the device under "fav_id_<id>", so a name that was
                // never toggled counts as not a favourite.
                boolean favorite = sharedPreferences.getBoolean("fav_id_" + id, false);

                Name item = new Name(id, txtName, slug, sex, meaning, origins, popularity, comp == 1, favorite);

                names.add(item);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return names;
    }

}
