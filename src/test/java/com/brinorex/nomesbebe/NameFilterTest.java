/*
 * Checks NameAdapter's filtering on a fixed list of four names, reading each result back by
 * binding every remaining row and collecting its name text. Within a test the same adapter is
 * filtered again and again, and the expected lists show that each call starts from the full list
 * rather than from the last result: after the sex-1 check leaves only Anselmo, the sex-2 check
 * gets Mariana and Ana back.
 */
package com.brinorex.nomesbebe;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.brinorex.nomesbebe.names.Name;
import com.brinorex.nomesbebe.names.NameAdapter;
import com.brinorex.nomesbebe.names.NameHolder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules of NameAdapter.filter, which every names screen runs through. */
public class NameFilterTest extends AppScreens {

    /**
     * Mariana and Ana are sex 2, and Anselmo and João are sex 1; all but Ana are favourites, and
     * only Ana and João are Hebrew. JUnit builds a new test object, and so a new adapter, for each
     * test method.
     */
    private final NameAdapter adapter = new NameAdapter(new ArrayList<>(Arrays.asList(
            name(1, "Mariana", "mariana", 2, "Latin", true),
            name(2, "Ana", "ana", 2, "Hebrew", false),
            name(3, "Anselmo", "anselmo", 1, "Germanic", true),
            name(4, "João", "joao", 1, "Hebrew", true))), 0, app, null);

    @Test
    public void textWithFavouritesAndSex() {
        // For "an" with favourites on, Mariana and Anselmo contain the text and are favourites,
        // Ana contains it but is not a favourite, and João is a favourite but lacks it.
        assertEquals(Arrays.asList("Mariana", "Anselmo"), filter("an", 0, "", true, false));
        assertEquals(Arrays.asList("Anselmo"), filter("an", 1, "", true, false));
        assertEquals(Arrays.asList("Mariana", "Ana"), filter("an", 2, "", false, false));
    }

    @Test
    public void prefixAgainstAnywhereAndTheSlug() {
        assertEquals(Arrays.asList("Mariana", "Ana", "Anselmo"), filter(" AN ", 0, "", false, false));
        // By initial, the trimmed text must begin the name, so Mariana, which holds "an" only
        // inside, drops out.
        assertEquals(Arrays.asList("Ana", "Anselmo"), filter(" AN ", 0, "", false, true));
        // João's display name has no "joao" in it; the match comes from the slug.
        assertEquals(Arrays.asList("João"), filter("joao", 0, "", false, true));
    }

    @Test
    public void emptyTextKeepsOnlySexFavouritesAndOrigin() {
        assertEquals(Arrays.asList("Mariana", "Ana", "Anselmo", "João"), filter("", 0, "", false, false));
        // A null text keeps the same names as an empty one.
        assertEquals(Arrays.asList("Anselmo", "João"), filter(null, 1, "", true, false));
        // The origin is matched against "Hebrew" after trimming and ignoring case.
        assertEquals(Arrays.asList("Ana", "João"), filter("", 0, " hebrew ", false, false));
    }

    @Test
    public void aRecycledRowDropsTheMeaningOfTheNameBefore() {
        NameAdapter two = new NameAdapter(new ArrayList<>(Arrays.asList(name(1, "Mariana", "mariana", 2, "Latin", true),
                new Name(5, "Eva", "eva", 2, "", "Hebrew", 0, false, false))), 0, app, null);
        NameHolder holder = two.onCreateViewHolder(new FrameLayout(app), 0);
        // Binding Mariana and then Eva into one holder is what a list does when it reuses a row,
        // and Eva's empty meaning must replace Mariana's rather than leave it showing.
        two.onBindViewHolder(holder, 0);
        two.onBindViewHolder(holder, 1);
        assertEquals("", holder.txtMeaning.getText().toString());
    }

    private List<String> filter(String text, int sex, String origin, boolean fav, boolean byInitial) {
        adapter.filter(text, sex, origin, fav, byInitial, false);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            names.add(bound(i));
        }
        return names;
    }

    /** The adapter keeps its list to itself: a bound row shows it. */
    private String bound(int position) {
        // Each row gets a fresh holder, so no earlier binding can leak into the text read back.
        NameHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.name.getText().toString();
    }

    private static Name name(int id, String name, String slug, int sex, String origins, boolean fav) {
        return new Name(id, name, slug, sex, "<p>A meaning.</p>", origins, 0, false, fav);
    }
}
