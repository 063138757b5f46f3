/*
 * Holds app-wide constants and a few static helpers. The constants are preference file names and
 * integer codes for list types, fragment menus, filters and outbound actions. The helpers are two
 * alert-dialog builders, a loader for the bundled per-language names JSON and a yyyyMMdd date
 * normalizer. The helpers keep no state, and each call builds its own dialog, reader or formatter.
 */
package com.brinorex.nomesbebe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class MyVars {

    /**
     * Preference file names, which DescriptionActivity opens with getSharedPreferences.
     */
    static String USER_PREFS = "USER_PREFS";
    public static String FAV_PREFS_FILE_NAME = "FAVORITES_PREFS";

//  Activity e Fragment   Actvity Main     MenusItens
    public final static int TODOS_NOMES =    1;
    public final static int NOMES_FAVORITOS= 2;
    public final static int NOMES_MENINOS =  3;
    public final static int NOMES_MENINAS =  4;
    public final static int ORIGENS       =       5;
    public final static int ORIGENS_NAMES =          6;

//  Fragments
    public final static int MENU_PRINCIPAL       =   1;
    public final static int MENU_MINI            =   2;
    public final static int MENU_ORIGENS         =   5;
    public final static int MENU_FILTRO_ORIGENS_NAMES =     6;
    public final static int MENU_FILTRO          =   7;
    public final static int MENU_SPONSOR         =   8;
    public final static int MENU_FILTRO_GENDER   =   9;

//  Filter classes
    public final static int BY_ORIGEM  =  70;
    public final static int BY_GENDER  =  71;
    public final static int BY_MALE_NAMES  =  72;
    public final static int BY_FEMALE_NAMES  =  73;
    public final static int ALL_GENDER     =        74;
    public final static int BY_INITIAL     =       75;

    /**
     * Action codes. DescriptionActivity passes GO_MAIL and GO_APP_STORE to openMore.
     */
    public final static int FECHA_FILTRO  =   99;
    public final static int GO_APP_STORE  =   100;
    public final static int GO_MAIL       =   101;
    public final static int GO_DEVELOPER_STORE =   102;
    public final static int GO_PRIVACY  =   103;

    static final String EMAIL = "support@mail.example";

    /**
     * Takes string resource ids for the title and the message. The single dismiss button just
     * closes the dialog.
     */
    static void dialog(Context context, int titulo, int msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(titulo).setMessage(msg).setNegativeButton(R.string.dismiss, null).create();
        alertDialog.show();

    }

    public static void customDialog(Context context, int titulo, int msg, int btn) {

        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // These padding values are raw pixels, because setPadding takes pixels, so they look
        // smaller on denser screens. The outer layout gets 30 on the sides and 60 at top and
        // bottom.
        int[] px = new int[]{10, 20, 30, 60};

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(px[2], px[3], px[2], px[3]);

        TextView textTitulo = new TextView(context);
        textTitulo.setPadding(px[0], px[1], px[0], 0);
        textTitulo.setTextSize(24);
        textTitulo.setTextColor(Color.parseColor("#000000"));
        textTitulo.setText(titulo);
        textTitulo.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textTitulo.setTypeface(Typeface.DEFAULT_BOLD);
        linearLayout.addView(textTitulo);

        TextView textMensage = new TextView(context);
        textMensage.setPadding(px[1], px[1], px[1], px[2]);
        textMensage.setTextSize(16);
        textMensage.setTextColor(Color.parseColor("#000000"));
        textMensage.setText(msg);
        textMensage.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        linearLayout.addView(textMensage);

        // A styled TextView serves as the only button and dismisses the dialog when tapped.
        TextView buttonMensage = new TextView(context);
        buttonMensage.setPadding(px[1], px[1], px[1], px[1]);
        buttonMensage.setTextSize(16);
        buttonMensage.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        buttonMensage.setTextColor(Color.parseColor("#FFFFFF"));
        buttonMensage.setText(btn);
        buttonMensage.setBackground(ContextCompat.getDrawable(context, R.drawable.btn_click));
        buttonMensage.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        linearLayout.addView(buttonMensage);

        alertDialog.setView(linearLayout);

        buttonMensage.setOnClickListener(v -> alertDialog.dismiss());

        alertDialog.show();

    }

    static String getAssetJsonData(String lang, Context context) {

        // Only es, it and pt pick their own file. A null, empty or any other code falls back to
        // en, so "fr" opens nm_en_all.json.
        String n = "en";

        if (!TextUtils.isEmpty(lang)) {

            switch (lang) {
                case "es":
                    n = "es";
                    break;
                case "it":
                    n = "it";
                    break;
                case "pt":
                    n = "pt";
                    break;
            }

        }

        StringBuilder fileJson = new StringBuilder();

        try {

            InputStream jsonInput = context.getAssets().open("nm_" + n + "_all.json");

            BufferedReader in = new BufferedReader(new InputStreamReader(jsonInput));
            String line;

            // Line breaks are dropped as the lines are joined.
            while ((line = in.readLine()) != null) {

                fileJson.append(line);

            }

            in.close();

            return fileJson.toString();

        } catch (IOException e) {

            e.printStackTrace();

        }

        // Reached only after an IOException, such as a missing asset, so callers get null.
        return null;

    }

    /**
     * Parses the text as yyyyMMdd and formats it back in the same pattern. Text that fails to
     * parse is logged and yields the current date instead, because cal still holds the present
     * time. This includes a null argument, which String.valueOf turns into "null".
     */
    static String datetimeToInt(String a_date) {

        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        String dateAsString = String.valueOf(a_date);

        Calendar cal = Calendar.getInstance();

        try {

            cal.setTime(Objects.requireNonNull(targetFormat.parse(dateAsString)));

        } catch (ParseException e) {

            e.printStackTrace();

        }

        return targetFormat.format(cal.getTime());

    }

}
