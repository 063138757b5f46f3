/*
 * Drives the home screen through its menus, and the names screen through its search box, filter
 * chips and heart buttons, checking the rows each list shows from the app's own name data. Screens
 * are reached by tapping menu rows by their text, and back returns to the home screen. Favourites
 * are checked across a second start to show that they outlast the activity. A last check covers
 * the colour helper behind the status bar shade.
 */
package com.brinorex.nomesbebe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Browse, favourites, search, origins and the filter panel, from the home screen. */
public class NamesTest extends AppScreens {

    /**
     * Every name the app lists, in the order each full list shows it; the first four are the boys
     * and the last four are the girls.
     */
    private static final List<String> ALL = Arrays.asList("James", "Daniel", "Lucas", "John Paul", "Anna", "Juliana", "Sophia", "Emma");

    @Test
    public void browsesAllBoysAndGirls() {
        MainActivity main = start();

        tap(main, R.id.menuPrincipal, "All names");
        assertEquals(View.VISIBLE, main.findViewById(R.id.namesScreen).getVisibility());
        assertEquals(ALL, names(main));
        View james = row(main, R.id.listNames, "James");
        assertEquals("Hebrew", text(james, R.id.txtOrigins));
        assertEquals("Means supplanter.", text(james, R.id.txtMeaning));
        // A name that is not a favourite shows the grey outlined heart.
        assertEquals(R.drawable.ic_heart_border_gray1_24, heart(james));

        main.onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.home).getVisibility());
        tap(main, R.id.menuPrincipal, "Boys");
        assertEquals(Arrays.asList("James", "Daniel", "Lucas", "John Paul"), names(main));
        main.onBackPressed();
        tap(main, R.id.menuPrincipal, "Girls");
        assertEquals(Arrays.asList("Anna", "Juliana", "Sophia", "Emma"), names(main));
    }

    @Test
    public void heartTogglesAndTheFavouritesListKeepsIt() {
        MainActivity main = start();
        tap(main, R.id.menuPrincipal, "All names");
        row(main, R.id.listNames, "Anna").findViewById(R.id.btnFav).performClick();
        row(main, R.id.listNames, "James").findViewById(R.id.btnFav).performClick();
        // Once a name is a favourite, a girl's heart turns pink and a boy's turns blue.
        assertEquals(R.drawable.ic_heart_pink_24, heart(row(main, R.id.listNames, "Anna")));
        assertEquals(R.drawable.ic_heart_blue_24, heart(row(main, R.id.listNames, "James")));
        row(main, R.id.listNames, "James").findViewById(R.id.btnFav).performClick();
        assertEquals(R.drawable.ic_heart_border_gray1_24, heart(row(main, R.id.listNames, "James")));

        // A fresh activity reads the favourites again: Anna stays, and James, tapped twice, is
        // gone.
        main = start();
        tap(main, R.id.menuPrincipal, "Favourites");
        assertEquals(Arrays.asList("Anna"), names(main));
    }

    @Test
    public void searchMatchesAnywhereOrByInitial() {
        MainActivity main = start();
        tap(main, R.id.menuPrincipal, "All names");
        ((EditText) main.findViewById(R.id.search)).setText("an");
        // "an" is matched anywhere and in any case: Daniel and Juliana hold it inside, Anna at its
        // start, and no other name has it.
        assertEquals(Arrays.asList("Daniel", "Anna", "Juliana"), names(main));

        tap(main, R.id.filterChips, "By initial");
        // By initial, only Anna, which begins with "an", is left, and the chip shows its pressed
        // background.
        assertEquals(Arrays.asList("Anna"), names(main));
        assertEquals(R.drawable.button_filter_hover, chip(main, "By initial"));
    }

    @Test
    public void originsListLeadsToTheNamesOfOneOrigin() {
        MainActivity main = start();
        tap(main, R.id.menuPrincipal, "Origins");
        assertEquals(Arrays.asList("Hebrew", "Latin", "Greek", "Germanic"), rows(main, R.id.listOrigins));
        tap(main, R.id.listOrigins, "Latin");
        assertEquals(Arrays.asList("Lucas", "John Paul", "Juliana"), names(main));
    }

    @Test
    public void filterPanelNarrowsByOriginAndGenderAndClears() {
        MainActivity main = start();
        tap(main, R.id.menuPrincipal, "All names");

        tap(main, R.id.filterChips, "Origin");
        assertEquals(Arrays.asList("Hebrew", "Latin", "Greek", "Germanic"), rows(main, R.id.filterList));
        tap(main, R.id.filterList, "Greek");
        assertEquals(View.GONE, main.findViewById(R.id.filterList).getVisibility());
        // Choosing an origin closes the choice list and keeps the Greek names, one boy and one
        // girl.
        assertEquals(Arrays.asList("Lucas", "Sophia"), names(main));

        tap(main, R.id.filterChips, "Gender");
        assertEquals(Arrays.asList("Boys", "Girls", "Boys and girls"), rows(main, R.id.filterList));
        tap(main, R.id.filterList, "Girls");
        // The gender choice narrows the Greek list further instead of replacing the origin filter.
        assertEquals(Arrays.asList("Sophia"), names(main));

        // a tap does not switch the origin chip off
        tap(main, R.id.filterChips, "Origin");
        assertEquals(R.drawable.button_filter_hover, chip(main, "Origin"));

        tap(main, R.id.filterChips, "Clear");
        // Clear puts back the full list and gives every chip its white background again.
        assertEquals(ALL, names(main));
        for (String chip : Arrays.asList("Origin", "Gender", "By initial", "Clear")) {
            assertEquals(chip, R.drawable.button_filter_white, chip(main, chip));
        }
    }

    @Test
    public void statusBarShadeOfWhiteIsGreyAndLighterBlackIsGrey() {
        // Both expectations are a 20 percent step: white darkened gives 255 × 0.8 = 204 per
        // channel, and black lightened gives 255 × 0.2 = 51.
        assertEquals(Color.rgb(204, 204, 204), ColorUtil.darken(Color.WHITE, 20));
        assertEquals(Color.rgb(51, 51, 51), ColorUtil.lighten(Color.BLACK, 20));
    }

    private static List<String> names(MainActivity main) {
        return rows(main, R.id.listNames);
    }

    private static int heart(View row) {
        // Robolectric's shadow records the resource id a drawable was built from, so the heart's
        // state is read as a drawable resource rather than as pixels.
        return shadowOf(((ImageButton) row.findViewById(R.id.btnFav)).getDrawable()).getCreatedFromResId();
    }

    private static int chip(MainActivity main, String name) {
        // A chip is found by its text among the filter chips, and its background is read the same
        // way as a heart.
        return shadowOf(row(main, R.id.filterChips, name).getBackground()).getCreatedFromResId();
    }
}
