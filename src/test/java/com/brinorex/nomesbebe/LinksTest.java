package com.brinorex.nomesbebe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

/** The links of the mini menu and of the baby images in the details. */
public class LinksTest extends AppScreens {

    @Test
    public void miniMenuOpensEachAddress() {
        MainActivity main = start();

        tap(main, R.id.menuMini, "Rate");
        assertView(app.getString(R.string.app_store_url));
        assertTrue(info().hasVoted());

        tap(main, R.id.menuMini, "Mail us");
        assertMail();

        tap(main, R.id.menuMini, "More apps");
        assertView(app.getString(R.string.developer_store_url));

        tap(main, R.id.menuMini, "Privacy");
        assertView(app.getString(R.string.privacy_url));
    }

    @Test
    public void babyImagesOpenMailAndStore() {
        DescriptionActivity details = details(start(), "Emma");
        details.findViewById(R.id.baby1).performClick();
        assertMail();
        details.findViewById(R.id.baby5).performClick();
        assertView(app.getString(R.string.app_store_url));
    }

    @Test
    public void withNoAppToOpenItTheErrorDialogShows() {
        shadowOf(app).checkActivities(true);
        MainActivity main = start();

        tap(main, R.id.menuMini, "Rate");
        assertTrue(dialogText().contains(app.getString(R.string.error_to_opening)));
        assertFalse(info().hasVoted());
    }

    private void assertView(String address) {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
    }

    private void assertMail() {
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:" + MyVars.EMAIL, intent.getDataString());
        assertEquals("Baby Names", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
