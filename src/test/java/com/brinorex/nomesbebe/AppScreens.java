package com.brinorex.nomesbebe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the tests share: the app started as its launcher starts it, and a look at its lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public abstract class AppScreens {

    protected final Application app = RuntimeEnvironment.getApplication();

    protected MainActivity start() {
        return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    protected MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Taps the name in the all-names list and opens the details as NameAdapter asked for them. */
    protected DescriptionActivity details(MainActivity main, String name) {
        if (main.findViewById(R.id.namesScreen).getVisibility() != View.VISIBLE) tap(main, R.id.menuPrincipal, "All names");
        tap(main, R.id.listNames, name);
        DescriptionActivity details = Robolectric.buildActivity(DescriptionActivity.class, nextStarted()).setup().get();
        idle();
        return details;
    }

    protected static Menu toolbarMenu(Activity activity, int toolbar) {
        return ((Toolbar) activity.findViewById(toolbar)).getMenu();
    }

    protected UserInfo info() {
        return new UserInfo(app.getSharedPreferences(MyVars.USER_PREFS, Context.MODE_PRIVATE));
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title (or the name) of each row that the list shows. */
    protected static List<String> rows(Activity activity, int list) {
        idle();
        RecyclerView recyclerView = activity.findViewById(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) texts.add(title(recyclerView.getChildAt(i)));
        return texts;
    }

    protected static View row(Activity activity, int list, String text) {
        idle();
        RecyclerView recyclerView = activity.findViewById(list);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            if (title(recyclerView.getChildAt(i)).equals(text)) return recyclerView.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + rows(activity, list));
    }

    protected static void tap(Activity activity, int list, String text) {
        row(activity, list, text).performClick();
        idle();
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String title(View row) {
        TextView title = row.findViewById(R.id.name);
        if (title == null) title = row.findViewById(R.id.menuInfo);
        return title.getText().toString();
    }

    /** Every text of the dialog shown last, or "" when none shows. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
