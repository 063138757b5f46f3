package com.brinorex.nomesbebe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.StorePays;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** A name's details, sharing it, the ads, and supporting the app. */
public class DetailsTest extends AppScreens {

    @After
    public void unpaid() {
        StorePays.set(false);
    }

    @Test
    public void detailsShowTheNameAndBackReturnsItsFavourite() {
        MainActivity main = start();
        DescriptionActivity details = details(main, "James");

        assertEquals("James", text(details, R.id.titleName));
        assertEquals("Boy", text(details, R.id.textGender));
        assertEquals("Hebrew", text(details, R.id.textOrigem));
        assertEquals("5.0", text(details, R.id.poplrty_average));
        assertEquals(View.VISIBLE, details.findViewById(R.id.poplrtty_progress).getVisibility());
        assertTrue(shadowOf((WebView) details.findViewById(R.id.textSignificado)).getLastLoadDataWithBaseURL().data.contains("<b>supplanter</b>"));
        assertEquals(ContextCompat.getColor(app, R.color.colorTheme1), ((ColorDrawable) details.findViewById(R.id.toolbar_layout).getBackground()).getColor());

        Menu menu = toolbarMenu(details, R.id.toolbar_description);
        menu.performIdentifierAction(R.id.action_favorites, 0);
        assertEquals(R.drawable.ic_heart_white_24, shadowOf(menu.findItem(R.id.action_favorites).getIcon()).getCreatedFromResId());

        details.onBackPressed();
        shadowOf(main).receiveResult(details.getIntent(), Activity.RESULT_OK, shadowOf(details).getResultIntent());
        idle();
        ImageButton heart = row(main, R.id.listNames, "James").findViewById(R.id.btnFav);
        assertEquals(R.drawable.ic_heart_blue_24, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sharesTheNameAsPlainText() {
        DescriptionActivity details = details(start(), "Anna");
        toolbarMenu(details, R.id.toolbar_description).performIdentifierAction(R.id.action_share, 0);

        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Anna\nGirl\nOrigin: Hebrew\n"));
        assertTrue(text, text.contains("Means grace. From the Hebrew Hannah.\n\nBaby Names https://"));
        assertFalse(text, text.contains("<"));
    }

    @Test
    public void sharesFromDetailsOpenedWithoutAName() {
        DescriptionActivity details = Robolectric.buildActivity(DescriptionActivity.class).setup().get();
        toolbarMenu(details, R.id.toolbar_description).performIdentifierAction(R.id.action_share, 0);
        assertEquals("text/plain", nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
    }

    @Test
    public void nonSupporterGetsTheBannerAndTheInterstitialOnLeaving() throws Exception {
        DescriptionActivity details = details(start(), "Anna");
        FrameLayout ads = details.findViewById(R.id.frameAds);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertTrue(ads.getChildAt(0) instanceof AdView);

        // loaded once the banner has loaded, dropped once shown
        Field interstitial = DescriptionActivity.class.getDeclaredField("mInterstitialAd");
        interstitial.setAccessible(true);
        assertNotNull(interstitial.get(details));
        details.onBackPressed();
        assertNull(interstitial.get(details));
        assertTrue(details.isFinishing());
    }

    @Test
    public void paidPurchaseMakesASupporterWithoutAds() {
        StorePays.set(true);
        MainActivity main = start();
        RecyclerView items = supportList(main);
        assertEquals(2, items.getChildCount());
        View coffee = items.getChildAt(0);
        assertEquals("A coffee", text(coffee, R.id.purcaseName));
        assertEquals("Buys the team a coffee; no more ads for you.", text(coffee, R.id.purcaseDescription));
        assertEquals("$0.99", text(coffee, R.id.purchaseBtn));

        coffee.findViewById(R.id.purchaseBtn).performClick();
        idle();
        assertTrue(info().isSupporter());
        assertTrue(dialogText().contains(app.getString(R.string.thanks)));
        assertEquals(View.GONE, details(main, "Anna").findViewById(R.id.frameAds).getVisibility());
    }

    @Test
    public void unpaidAnswerLeavesTheAds() {
        MainActivity main = start();
        supportList(main).getChildAt(1).findViewById(R.id.purchaseBtn).performClick();
        idle();
        assertFalse(info().isSupporter());
        assertEquals(View.VISIBLE, details(main, "Anna").findViewById(R.id.frameAds).getVisibility());
    }

    private RecyclerView supportList(MainActivity main) {
        toolbarMenu(main, R.id.toolbar).performIdentifierAction(R.id.action_support, 0);
        idle();
        RecyclerView items = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        idle();
        return items;
    }

    private static RecyclerView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) return (RecyclerView) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }
}
