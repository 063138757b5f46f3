/*
 * Shows one baby name that arrives in the intent as a serialized Name under "description": the
 * name, its gender and origin, the HTML meaning in a WebView, a popularity gauge and a favorite
 * toggle in the menu. onCreate first binds the views through getViews, which also reads the
 * intent. Only when the extra exists does it run ads and setViews, which copies the Name into
 * fields. The share text, the favorite toggle and the Name rebuilt in onActionFinish all read
 * those fields. Back and the home button both go through onActionFinish, which returns a result
 * and shows any loaded interstitial before finishing. Non-supporters get a banner ad, and an
 * interstitial is requested only after that banner loads.
 */
package com.brinorex.nomesbebe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.brinorex.nomesbebe.names.Name;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;

import java.util.Locale;
import java.util.regex.Pattern;

public class DescriptionActivity extends AppCompatActivity {

    private String TAG = "xbabyx";

    private Context context;

    private Intent intent;

    private SharedPreferences sharedPref, sharedPrefUser;

    private UserInfo favs, info;

    private MainActivity main;

    private SemiCircleAnimation animation;

    private WebView textSignificado;

    private WebSettings webSettings;

    private ImageButton btnFav;

    private Toolbar toolbar;

    private CollapsingToolbarLayout collapsingToolbarLayout;

    private TextView titleName;

    private TextView textSignificado21;

    private TextView textGender;

    private TextView textOrigem;

    private TextView popularityAverage;

    private Name descriptionCache = null;

    private Menu menu;

    private int colorTheme;

    private int titleColorText;

    private SemiCircleView popularityProgress;

    private FrameLayout frameLayout;

    private TextView adLabel;

    private ImageView baby1, baby2, baby3, baby4, baby5;

    /**
     * Stays 3 when the extra holds a null Name, so setViews then picks colorTheme2 and the
     * gender_other label.
     */
    private int genderFilter = 3;

    private String name;
    private String slug;
    private String meaning;
    private String origin;
    private String genderFormat;

    /**
     * These defaults stand when the Name is null, and onCreateOptionsMenu and onActionFinish still
     * read them.
     */
    private int id = 0;

    private boolean favorite = false;
    private int popularity = 0;
    private boolean compound_name = false;

    /**
     * Holds a loaded interstitial. It is null until a load succeeds, after a failed load and once
     * the ad has been shown, and onActionFinish shows it only when it is non-null.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        // Must run first, because it assigns intent, which the next check reads.
        getViews();

        // Without the extra, neither ads nor setViews runs, so the layout keeps its defaults and
        // the menu uses the default field values.
        if (intent.hasExtra("description")) {

            ads();

            setViews();
        }
    }

    private void getViews() {

        context = this;
        main = new MainActivity();

        // Two UserInfo wrappers over separate preference files: favs handles favorites, and info
        // supplies the language, the supporter status and the news entries.
        sharedPref = getSharedPreferences(MyVars.FAV_PREFS_FILE_NAME, Context.MODE_PRIVATE);
        sharedPrefUser = getSharedPreferences(MyVars.USER_PREFS, Context.MODE_PRIVATE);
        favs = new UserInfo(sharedPref);
        info = new UserInfo(sharedPrefUser);

        titleColorText = ContextCompat.getColor(context, android.R.color.white);

        toolbar = findViewById(R.id.toolbar_description);
        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        // Installs the toolbar as the action bar, so the menu inflated in onCreateOptionsMenu
        // appears on it.
        setSupportActionBar(toolbar);

//      Descrição
        titleName = findViewById(R.id.titleName);
        textOrigem = findViewById(R.id.textOrigem);
        textSignificado = findViewById(R.id.textSignificado);
        textSignificado21 = findViewById(R.id.textSignificado21);
        textGender = findViewById(R.id.textGender);

//      Popularidade
        popularityProgress = findViewById(R.id.poplrtty_progress);
        popularityAverage = findViewById(R.id.poplrty_average);

//      Botão favoritar
        btnFav = findViewById(R.id.btnFav);

        frameLayout = findViewById(R.id.frameAds);

        adLabel = findViewById(R.id.titleMenuAdLabel);

//      Baby image
        baby1 = findViewById(R.id.baby1);
        baby2 = findViewById(R.id.baby2);
        baby3 = findViewById(R.id.baby3);
        baby4 = findViewById(R.id.baby4);
        baby5 = findViewById(R.id.baby5);

        intent = getIntent();

    }

    private void setViews() {

        Name description = (Name) intent.getSerializableExtra("description");

        descriptionCache = description;

        // A null Name leaves every field at its default, for example popularity 0 and genderFilter
        // 3.
        if (description != null) {

            this.id = description.getId();
            this.name = description.getName();
            this.slug = description.getSlug();
            this.meaning = description.getMeaning();
            this.origin = description.getOrigins();
            this.genderFilter = description.getSex();
            this.favorite = description.getFavorite();

            this.popularity = description.getPopularity();
            this.compound_name = description.getCompound();

        }

        // A value of 1 selects colorTheme1 and every other value selects colorTheme2. The next
        // line replaces the resource id with the resolved color int.
        colorTheme = genderFilter == 1 ? R.color.colorTheme1 : R.color.colorTheme2;
        colorTheme = ContextCompat.getColor(context, colorTheme);

        decorColorStatusBar();

//      Set Gender
        try {

            int res;
            // Maps sex 1, 2 and 3 to male, female and other. Any other value throws
            // ArrayIndexOutOfBoundsException, which the empty catch absorbs, so textGender keeps
            // its layout text and genderFormat stays null.
            res = new int[] {R.string.male, R.string.female, R.string.gender_other}[genderFilter-1];
            genderFormat = getString(res);
            textGender.setText(genderFormat);

        } catch (Exception e) {}

        // Alpha 00 makes both title colors fully transparent, so the collapsing title stays hidden
        // and titleName shows the name instead.
        collapsingToolbarLayout.setTitle("...");
        collapsingToolbarLayout.setExpandedTitleColor(Color.parseColor("#00FFFFFF"));
        collapsingToolbarLayout.setCollapsedTitleTextColor(Color.parseColor("#00FFFFFF"));
        collapsingToolbarLayout.setBackgroundColor(colorTheme);

        collapsingToolbarLayout.setScrimVisibleHeightTrigger(0);

//      Set title name
        titleName.setText(name);

//      Set origin
        textOrigem.setText(origin);

//      Set meaning as HTML in the WebView
        try {

            // JavaScript stays off, and the inline style zeroes the body margin and padding so the
            // HTML meaning sits flush in the view.
            webSettings = textSignificado.getSettings();
            webSettings.setDefaultFontSize(20);
            webSettings.setJavaScriptEnabled(false);
            textSignificado.setBackgroundColor(Color.parseColor("#FFFFFF"));
            textSignificado.loadDataWithBaseURL("", "<style>body{margin:0;padding:0}</style>" + meaning,"text/html", "UTF-8","");

        } catch (Exception e) {

//          Fallback: strip HTML into a plain TextView

            String re1 = meaning.replaceAll("<p>", "\n\n");

//          Remoção da tag html
            Pattern pt = Pattern.compile("</?[^>]+>");

            // Reached only if the WebView setup throws. Each <p> becomes a blank line, and the
            // pattern then removes every tag, so "<p>Forte</p>" becomes "\n\nForte".
            if (!TextUtils.isEmpty(meaning)) {

                re1 = pt.matcher(re1).replaceAll("");

                textSignificado21.setText(re1);

                textSignificado21.setVisibility(View.VISIBLE);

                // Once the plain-text meaning is shown, the evaluate message and all five baby
                // images are hidden.
                findViewById(R.id.messageEvaluateMeaning).setVisibility(View.GONE);

                baby1.setVisibility(View.GONE);
                baby2.setVisibility(View.GONE);
                baby3.setVisibility(View.GONE);
                baby4.setVisibility(View.GONE);
                baby5.setVisibility(View.GONE);

            }

        }

//      Popularity

//      Set popularity average
        if (info.getAltLanguage().equals("pt") || info.getAltLanguage().equals("en")) {

            // The gauge and the score are shown only when getAltLanguage is pt or en; any other
            // value hides both.
            float popularityAngle, popularityValue;

            // A lower popularity gives a larger arc and score. For example, 10000 gives
            // (40000*180)/50000 = 144 degrees and 40000*5/50000 = 4.0. The angle uses integer
            // division. 0 means no data.
            popularityAngle = (popularity == 0) ? 0 : (50000 - popularity) * 180 / 50000;
            popularityValue = (popularity == 0) ? 0 : (50000 - popularity) * 5f / 50000;

            // The score is floored at 1, so a name with no data or a very high popularity still
            // shows 1.0.
            popularityValue = (popularityValue < 1) ? 1 : popularityValue;

            // The arc animates to the integer angle over 800 ms.
            animation = new SemiCircleAnimation(popularityProgress, (int) popularityAngle);
            animation.setDuration(800);

            popularityProgress.startAnimation(animation);

            // Locale.ENGLISH keeps the dot as the decimal separator, giving 4.0 rather than 4,0.
            popularityAverage.setText(String.format(Locale.ENGLISH,"%.1f", popularityValue));

        } else {

//          Popularity hidden
            popularityProgress.setVisibility(View.INVISIBLE);
            // INVISIBLE, unlike GONE, keeps the space these views take in the layout.
            popularityAverage.setVisibility(View.INVISIBLE);

        }

//      Click do bebê
        baby1.setOnClickListener(view -> { main.openMore(MyVars.GO_MAIL, context, info); });
        baby2.setOnClickListener(view -> { main.openMore(MyVars.GO_MAIL, context, info); });
        baby3.setOnClickListener(view -> { main.openMore(MyVars.GO_MAIL, context, info); });
        baby4.setOnClickListener(view -> { main.openMore(MyVars.GO_APP_STORE, context, info); });
        baby5.setOnClickListener(view -> { main.openMore(MyVars.GO_APP_STORE, context, info); });

    }

    /**
     * When toggle is true, the stored favorite is toggled and its new state is used. Otherwise
     * the state from the intent is used. It returns early until onCreateOptionsMenu has stored the
     * menu.
     */
    private void showFavorite(boolean toggle, int fav_id, int genderFilter) {

        if (menu == null) { return; }

        boolean exists = (toggle) ? favs.toggleFavName(fav_id) : favorite;

        if(exists) {

            menu.findItem(R.id.action_favorites).setIcon(R.drawable.ic_heart_white_24);

        } else {

            menu.findItem(R.id.action_favorites).setIcon(R.drawable.ic_heart_border_white_24);

        }

    }

    private void decorColorStatusBar() {

        // SYSTEM_UI_FLAG_VISIBLE (0) clears any system UI flags. 0x4D alpha gives about 30% black
        // behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getWindow().setStatusBarColor(Color.parseColor("#4D000000"));

    }

    private void bannerB() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        FrameLayout frameA = findViewById(R.id.frameAds);

        // The view is inflated without being attached, so the addView below adds it exactly once.
        // Its text, colors, image and link all come from news entry 0 of info.
        View layout = inflater.inflate(R.layout.list_menu_news_b, frameA, false);

        TextView txtInfo = layout.findViewById(R.id.txtInfoB);
        ImageView icon = layout.findViewById(R.id.iconB);
        TextView callToAction = layout.findViewById(R.id.menuCallToActionB);

        txtInfo.setText(info.getNewsDescription(0));
        txtInfo.setTextColor(Color.parseColor(info.getNewsColor(0)));
        callToAction.setText(info.getNewsCallToAction(0));
        frameA.setBackgroundColor(Color.parseColor(info.getNewsBGColor(0)));

        // Picasso loads the news image into the icon asynchronously.
        Picasso.get().load(info.getNewsImage(0)).into(icon);

        frameA.addView(layout);

        // Tapping anywhere on the frame opens the news URL through ACTION_VIEW.
        frameA.setOnClickListener(v -> {
            Uri uri = Uri.parse(info.getNewsUrl(0));
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
            v.getContext().startActivity(rateIntent);
        });

    }

    private void ads() {

        // For supporters, no ad is requested and the ad frame is hidden with GONE.
        if (!info.isSupporter()) {

            try {

                MobileAds.initialize(this);

                AdView mAdView = new AdView(this);

                // The banner is built in code as a medium rectangle added to frameAds, with its
                // unit id taken from string resources.
                mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                mAdView.setAdUnitId(getString(R.string.adMeaningBanner));

                frameLayout.addView(mAdView);

                AdRequest adRequest = new AdRequest.Builder().build();

                mAdView.loadAd(adRequest);

                // The interstitial is requested only after the banner loads. A failed banner load
                // does nothing, and any exception during setup is swallowed.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() { interstitialAd(); }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {}
                });

            } catch (Exception e) {

            }

        } else {

            frameLayout.setVisibility(View.GONE);

        }

    }

    private void interstitialAd() {

        try {

            AdRequest adRequest = new AdRequest.Builder().build();

            // Loads asynchronously, and the callbacks either store the ad or clear the reference.
            InterstitialAd.load(this, getString(R.string.adInterstitial1), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.
                            mInterstitialAd = interstitialAd;
                            // The full-screen callback needs the stored ad, so it is attached
                            // right after the assignment.
                            interstitialCallBack();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });

        } catch (Exception e) {
            Log.i(TAG, "ERRO: " + e);
        }
    }

    private void interstitialCallBack() {

        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                // Set the ad reference to null so you don't show the ad a second time.
                mInterstitialAd = null;
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
            }
        });

    }

    public void toShare() {

        // Store listing link built from this app's package name.
        Uri androidAppUri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());

        // Same tag stripping as the WebView fallback, but guarded so that an empty or null meaning
        // gives an empty string.
        String re1 = TextUtils.isEmpty(meaning) ? "" : meaning.replaceAll("<p>", "\n\n");

//      Remoção da tag html
        Pattern pt = Pattern.compile("</?[^>]+>");

        String meaningWithOutTag = "";

        if (!TextUtils.isEmpty(meaning)) meaningWithOutTag = pt.matcher(re1).replaceAll("");

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // The text runs name, gender label, origin, plain meaning, then the app name and the store
        // link, separated by line breaks.
        shareIntent.putExtra(Intent.EXTRA_TEXT, name + "\n" + genderFormat + "\n" +
                getString(R.string.origin) + " " + origin + "\n\n" + meaningWithOutTag +
                "\n\n" + getString(R.string.app_name) + " " + androidAppUri);

        startActivity(Intent.createChooser(shareIntent, getString(R.string.sharing_using)));

    }

    public void onActionFinish(){

        // The result carries a Name rebuilt from the fields. Its favorite flag is read again from
        // favs, so a toggle made on this screen reaches the caller.
        Intent intent = new Intent();
        intent.putExtra("result","NAMES_LIST");
        intent.putExtra("names",new Name(this.id,
                this.name,
                this.slug,
                this.genderFilter,
                this.meaning,
                this.origin,
                this.popularity,
                this.compound_name,
                favs.getFavName(id)));
        // setResult comes before finish so the result is delivered. Any loaded interstitial is
        // shown just before the activity finishes.
        setResult(RESULT_OK,intent);

        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }

        finish();

    }

    @Override
    public void onBackPressed() {

        // Back takes the same path as the home button and returns the result instead of calling
        // super.
        onActionFinish();
    }

//  Menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

//  Menu options

        this.menu = menu;

        // The menu is stored before inflating so showFavorite can find the favorites item, both
        // here and on later taps.
        getMenuInflater().inflate(R.menu.main, menu);

//      Ajustando os menus que aparecem ou não
        menu.setGroupVisible(R.id.home_menu, false);
        // Only the about group is visible on this screen; the home group's items are hidden.
        menu.setGroupVisible(R.id.about_menu, true);

        // Sets the first heart icon from the intent's favorite flag without touching storage.
        showFavorite(false, id, genderFilter);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id shadows the field, so the favorite case uses this.id.
        int id = item.getItemId();

        switch (id) {

//          Share Ok
            case R.id.action_share:
                toShare();
                return true;

//          Favoritar Ok
            case R.id.action_favorites:
                // Flips the stored favorite and redraws the heart from its new state.
                showFavorite(true, this.id, this.genderFilter);
                return true;

//          Voltar Ok
            case android.R.id.home:
                onActionFinish();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

}
