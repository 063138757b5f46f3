package com.brinorex.nomesbebe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The names' language, the device's until the user picks one. */
public class LanguageTest extends AppScreens {

    @Test
    public void pickedLanguageReloadsTheNamesAndStays() {
        MainActivity main = start();
        String note = app.getString(R.string.language_tour);
        assertTrue(dialogText().contains(note));
        tap(main, R.id.menuPrincipal, "Boys");
        assertEquals(Arrays.asList("James", "Daniel", "Lucas", "John Paul"), rows(main, R.id.listNames));

        toolbarMenu(main, R.id.toolbar).performIdentifierAction(R.id.action_language, 0);
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, languages.getListView().getCount());
        languages.getListView().performItemClick(null, 3, 3);
        assertEquals(Arrays.asList("Tiago", "Daniel", "Lucas", "João Pedro"), rows(main, R.id.listNames));

        main = start();
        assertFalse(dialogText().contains(note));
        tap(main, R.id.menuPrincipal, "Girls");
        assertEquals(Arrays.asList("Ana", "Juliana", "Sofia", "Matilde"), rows(main, R.id.listNames));
    }

    @Test
    public void spanishDetailsHaveNoGauge() {
        info().setUserLanguage("es");
        DescriptionActivity details = details(start(), "Diego");
        assertEquals(View.INVISIBLE, details.findViewById(R.id.poplrtty_progress).getVisibility());
        assertEquals(View.INVISIBLE, details.findViewById(R.id.poplrty_average).getVisibility());
    }
}
