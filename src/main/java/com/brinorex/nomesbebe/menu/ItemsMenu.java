/*
 * Holds the data for one row of the app's menu lists, which MenuAdapter reads through
 * package-private getters. Each constructor fills only the fields one kind of row needs. These are
 * menu entries with a string-resource title and description, a shorter entry without a
 * description, sponsor rows with ad text and a URL, and filter chips with a plain name and an
 * on/off state. Fields a constructor skips keep Java's defaults of 0, null or false. Two items are
 * equal when their ids match, whatever else they hold.
 */
package com.brinorex.nomesbebe.menu;

import java.io.Serializable;

public class ItemsMenu implements Serializable {

    // Variaveis essenciais
    private String name;
    /**
     * MenuAdapter passes this to setText and Context.getString, so it must be a valid string
     * resource id for any row type that shows it.
     */
    private int title; // refere a strings
    /**
     * Colour strings read by Color.parseColor in MenuAdapter: color tints a sponsor's description,
     * and bg is the stroke of an origin ring or a sponsor's box background.
     */
    private String color;
    private String bg;
    private int description; // refere a strings
    /**
     * The item's identity: equals and hashCode use only this, and filter chips compare it against
     * MyVars.BY_ORIGEM and MyVars.BY_GENDER.
     */
    private int id;
    private String originFilter;
    private boolean favorites;
    private int gender;
    /**
     * MenuAdapter hands this to setImageResource, so it is expected to be a drawable resource id.
     */
    private int icon; // refere ao icon
    private boolean active;
    private boolean showMoreIcon;
    private int background;

    // Variaveis para objeto os anuncios
    private String adBackground;
    private String callToAction;
    private String adDescription;
    private String AdUrl;
    private boolean picasso;


    public ItemsMenu(int id, int title, int description, String originFilter, int icon, int gender, boolean favorites,  String bg ){
        this.id = id;
        this.title = title;
        this.description = description;
        this.gender = gender;
        this.icon = icon;
        this.originFilter = originFilter;
        this.favorites = favorites;
        this.bg = bg;

    }

    public ItemsMenu(int id, int title, String originFilter, boolean favorites, int icon ){
        this.id = id;
        this.title = title;
        this.favorites = favorites;
        this.originFilter = originFilter;
        this.icon = icon;

    }

    public ItemsMenu(int id, int title, int description, String originFilter, int icon, int gender, String bg ){
        this.id = id;
        this.title = title;
        this.description = description;
        this.gender = gender;
        this.icon = icon;
        this.originFilter = originFilter;
        this.bg = bg;

    }

    // Construtor para as propagandas
    public ItemsMenu(int id, String adDescription, String AdUrl, String callToAction, int icon, String adBackground, String color, String bg, boolean picasso){

        this.id = id;
        this.adDescription = adDescription;
        this.AdUrl = AdUrl;
        this.icon = icon;
        this.callToAction = callToAction;
        this.adBackground = adBackground;
        this.picasso = picasso;
        this.color = color;
        this.bg = bg;

    }
    // Construtor para o filtro
    public ItemsMenu(int id, String name, int gender, boolean active, boolean showMoreIcon){
        this.id = id;
        this.name = name;
        this.gender = gender;
        this.active = active;
        this.showMoreIcon = showMoreIcon;
    }

    public int getId() {
        return id;
    }

    int getTitle() {
        return title;
    }
    String getName() {
        return name;
    }

    int getDescription() {
        return description;
    }

    int getGender() {
        return gender;
    }

    String getOriginFilter() {
        return originFilter;
    }

    boolean getFavorites() {
        return favorites;
    }
    boolean isActive() {
        return active;
    }
    int getBackground() {
        return background;
    }
    String getAdBackground() {
        return adBackground;
    }

    String getCallToAction() {
        return callToAction;
    }

    String getAdDescription() {
        return adDescription;
    }

    String getAdUrl() {
        return AdUrl;
    }

    int getIcon() {
        return icon;
    }

    boolean isPicasso() {
        return picasso;
    }
    boolean isShowMoreIcon(){
        return showMoreIcon;
    }
    String getColor(){ return color; }

    String getBgColor(){ return bg; }

    @Override
    public boolean equals(Object other) {
        // Only ids are compared, so two items with the same id are equal even when their titles or
        // flags differ, which matches hashCode returning the id.
        if (this.id == ((ItemsMenu)other).id) return true;
        else return false;
    }

    @Override
    public int hashCode(){
        return id;
    }
}
