/*
 * Wraps one SharedPreferences store with typed getters and setters for app flags: rating and tour
 * markers, language choice, favourite names, cached news items, purchase state and a notification
 * time. Each setter opens a fresh editor in the shared editor field, writes and calls apply.
 * Getters return a fixed default for a missing key, mostly false, 0 or an empty string. Per-item
 * values use a key prefix followed by a numeric id, so one prefix holds many entries.
 */
package com.brinorex.nomesbebe;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

public class UserInfo {

    /**
     * Supplied by the caller; every read and write in this class goes through it.
     */
    private SharedPreferences sharedPref;
    /**
     * Reassigned by each setter before use, so no edit spans two methods.
     */
    private SharedPreferences.Editor editor;

    private final String TOUR_CHANGE_LANG = "tour_change_language";
    private final String USER_LANG = "user_language";

    private final String SYSTEM_LANG = "system_language";

    /**
     * Prefixes are completed with an id, for example NEWS_URL with 4 becomes news_url_4.
     */
    private final String NEWS_TITLE = "news_title_";
    private final String NEWS_DESCRIPTION = "news_description_";
    private final String NEWS_URL = "news_url_";
    private final String NEWS_SPONSOR = "news_sponsor_";
    private final String NEWS_ACTIVE = "news_active_";
    private final String NEWS_COLOR = "news_color_";
    private final String NEWS_BACKGROUND_COLOR = "news_bg_color_";
    private final String NEWS_CALL_ACTION = "call_action_";
    private final String NEWS_DATE = "news_date_";
    private final String NEWS_DATE_RETRIEVE = "news_date_retrieve";
    private String NEWS_VERSION = "news_version";
    private String NEWS_IMAGE = "news_image";

    private final String ORIGIN_FILTER = "has_origin_filter";

    private String USER_NAME = "user_name";
    private String FIRST_ACCESS = "first_access";
    private String LAST_DATE = "last_date";
    private String VERSION_UPDATE = "version_update";
    private String LIST_NAME_TOUR = "tour_list_name";
    private String FAV_LIST_NAME_TOUR = "tour_fav_name";
    private String ORIGIN_LIST_NAME_TOUR = "tour_origin_name";
    private String MEANING_TOUR = "tour_meaning";

    private final String PURCHASED = "purchased";
    private final String LAST_DATA_PURCHASE = "last_data_purchase";
    private final String ITEM_PURCHASED = "item_purchased";

    private final String MUST_RESTART = "must_restart";

    private final String HAS_RATING = "already_voted";

    private final String NOTIFY_TIME = "notify_time";

    UserInfo(SharedPreferences sharedPref) {
        this.sharedPref = sharedPref;
    }

    boolean hasVoted() {
        return sharedPref.getBoolean(HAS_RATING, false);
    }

    void setVote() {
        editor = sharedPref.edit();
        editor.putBoolean(HAS_RATING, true);
        editor.apply();
    }

    int getNewsLastDate(int id) {
        // Returns 0 when no date is stored for this id.
        return sharedPref.getInt(NEWS_DATE + id, 0);
    }

    int getNewsLastRetrieve() {
        return sharedPref.getInt(NEWS_DATE_RETRIEVE, 0);
    }

    void setNewsLastRetrieve(int date) {
        editor = sharedPref.edit();
        editor.putInt(NEWS_DATE_RETRIEVE, date);
        editor.apply();
    }

    /**
     * Records the latest date and sets VERSION_UPDATE to 3 in the same apply.
     */
    void setLastDate(int date) {
        editor = sharedPref.edit();
        editor.putInt(LAST_DATE, date);
        editor.putInt(VERSION_UPDATE, 3);
        // FIRST_ACCESS is written only while it still reads 0, so the first call's date stays and
        // later calls leave it alone.
        if (getFirstAcess() == 0) {
            editor.putInt(FIRST_ACCESS, date);
        }
        editor.apply();
    }

    private int getFirstAcess() {
        return sharedPref.getInt(FIRST_ACCESS, 0);
    }

    int versionUpdate() {
        return sharedPref.getInt(VERSION_UPDATE, 0);
    }

    void setVersionUpdate(int version) {
        editor = sharedPref.edit();
        editor.putInt(VERSION_UPDATE, version);
        editor.apply();

    }

    boolean isTourUpdateListName() {
        return sharedPref.getBoolean(LIST_NAME_TOUR, false);
    }

    void setTourUpdateListName() {
        editor = sharedPref.edit();
        editor.putBoolean(LIST_NAME_TOUR, true);
        editor.apply();

    }

    boolean isTourUpdateFavListName() {
        return sharedPref.getBoolean(FAV_LIST_NAME_TOUR, false);
    }

    void setTourUpdateFavListName() {
        editor = sharedPref.edit();
        editor.putBoolean(FAV_LIST_NAME_TOUR, true);
        editor.apply();

    }

    boolean isTourUpdateOriginListName() {
        return sharedPref.getBoolean(ORIGIN_LIST_NAME_TOUR, false);
    }

    void setTourUpdateOriginListName() {
        editor = sharedPref.edit();
        editor.putBoolean(ORIGIN_LIST_NAME_TOUR, true);
        editor.apply();

    }

    boolean isTourUpdateMeaning() {
        return sharedPref.getBoolean(MEANING_TOUR, false);
    }

    public void setTourUpdateMeaning() {
        editor = sharedPref.edit();
        editor.putBoolean(MEANING_TOUR, true);
        editor.apply();
    }

    boolean getHasFilterOrigin() {
        return sharedPref.getBoolean(ORIGIN_FILTER, false);
    }

    void setHasFilterOrigin() {
        editor = sharedPref.edit();
        editor.putBoolean(ORIGIN_FILTER, true);
        editor.apply();

    }

    int getNewsVersion() {
        // Defaults to 1 rather than 0 when nothing is stored.
        return sharedPref.getInt(NEWS_VERSION, 1);
    }

    String getNewsDescription(int id) {
        return sharedPref.getString(NEWS_DESCRIPTION + id, "");
    }

    String getNewsUrl(int id) {
        return sharedPref.getString(NEWS_URL + id, "");
    }

    String getNewsCallToAction(int id) {
        return sharedPref.getString(NEWS_CALL_ACTION + id, "");
    }

    String getNewsImage(int id) {
        return sharedPref.getString(NEWS_IMAGE + id, "");
    }

    int getNewsSponsor(int id) {
        return sharedPref.getInt(NEWS_SPONSOR + id, 0);
    }

    boolean getNewsActive(int id) {
        return sharedPref.getBoolean(NEWS_ACTIVE + id, false);
    }

    String getNewsColor(int id) {
        return sharedPref.getString(NEWS_COLOR + id, "");
    }

    String getNewsBGColor(int id) {
        return sharedPref.getString(NEWS_BACKGROUND_COLOR + id, "");
    }

    /**
     * Stores every field of one news item under keys ending in newsVersionId in a single apply, so
     * the per-id getters read the set back with the same id.
     */
    void setNews(String title, String description, String url, String callAction, String image, int date, int sponsor,
                 String color, String backgroundColor, boolean isActive, int newsVersionId) {
        editor = sharedPref.edit();
        editor.putString(NEWS_TITLE + newsVersionId, title);
        editor.putString(NEWS_DESCRIPTION + newsVersionId, description);
        editor.putString(NEWS_URL + newsVersionId, url);
        editor.putString(NEWS_CALL_ACTION + newsVersionId, callAction);
        editor.putString(NEWS_IMAGE + newsVersionId, image);
        editor.putInt(NEWS_SPONSOR + newsVersionId, sponsor);
        editor.putInt(NEWS_DATE + newsVersionId, date);
        editor.putBoolean(NEWS_ACTIVE + newsVersionId, isActive);
        editor.putString(NEWS_COLOR + newsVersionId, color);
        editor.putString(NEWS_BACKGROUND_COLOR + newsVersionId, backgroundColor);

        editor.apply();
    }

    public boolean getFavName(int id) {
        return sharedPref.getBoolean("fav_id_" + id, false);
    }

    /**
     * Flips the stored flag and returns the new value: an id never marked reads false, so the
     * first call stores and returns true and the second returns false.
     */
    public boolean toggleFavName(int id) {
        boolean isFav = !getFavName(id);
        editor = sharedPref.edit();
        editor.putBoolean("fav_id_" + id, isFav);
        editor.apply();
        return isFav;
    }

    public void setUserLanguage(String lang) {
        editor = sharedPref.edit();
        editor.putString(USER_LANG, lang);
        editor.apply();
    }

    public String getUserLanguage() {
        return sharedPref.getString(USER_LANG, "");
    }

    public String getAltLanguage() {
        // Prefers the language the user chose; when none is stored, the empty default falls
        // through to the device locale's language code.
        return TextUtils.isEmpty(getUserLanguage()) ? getDefLanguage() : getUserLanguage();
    }

    public void setLanguageTour() {
        editor = sharedPref.edit();
        editor.putBoolean(TOUR_CHANGE_LANG, true);
        editor.apply();
    }

    public boolean hasMessageLanguage() {
        return sharedPref.getBoolean(TOUR_CHANGE_LANG, false);
    }

    public String getDefLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Writes the purchase flag, the restart flag, the item string and the current time in epoch
     * milliseconds together; returns true in every case.
     */
    public boolean buyItem(String skuDetails) {
        editor = sharedPref.edit();
        editor.putBoolean(MUST_RESTART, true);
        editor.putBoolean(PURCHASED, true);
        editor.putString(ITEM_PURCHASED, skuDetails);
        editor.putLong(LAST_DATA_PURCHASE, System.currentTimeMillis());
        editor.apply();
        return true;
    }

    /**
     * True once buyItem has run on this store.
     */
    public boolean isSupporter() {
        return sharedPref.getBoolean(PURCHASED, false);
    }

    public long getNotifyTime(){
        return sharedPref.getLong(NOTIFY_TIME, 0);
    }

    public void setNotifyTime(){
        // Sets the time only while none is stored, so repeated calls keep the first deadline. The
        // offset 1000*60*60*24*10 is 864,000,000 ms, which fits in an int before it is added to
        // the long clock.
        if(getNotifyTime() == 0){
            long time = System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 10); //10 days
            editor = sharedPref.edit();
            editor.putLong(NOTIFY_TIME, time);
            editor.apply();
        }
    }

}
