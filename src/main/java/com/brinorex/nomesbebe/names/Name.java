/*
 * An unchanging record of one baby name as parsed by NameDAO, passed whole to DescriptionActivity
 * as a Serializable Intent extra. Changing a name's favourite state means building a new Name and
 * swapping it in, which NameAdapter does. Equality and hashCode depend only on id, so a rebuilt
 * copy finds the original through List.indexOf.
 */
package com.brinorex.nomesbebe.names;

import java.io.Serializable;

public class Name implements Serializable {

    private int id;
    private String name;
    private String slug;
    private String meaning;
    /**
     * Compared directly with the filter's sex. NameAdapter draws a blue heart for 1 and a pink
     * heart for any other value.
     */
    private int sex;
    private String origins;
    private boolean favorite;
    private int popularity;
    private boolean compound;

    public Name(int id, String name, String slug, int sex, String meaning, String origins, int popularity, boolean compound, boolean favorite) {
        this.id = id;
        this.name = name;
        this.slug = slug;
        this.meaning = meaning;
        this.sex = sex;
        this.origins = origins;
        this.favorite = favorite;
        this.popularity = popularity;
        this.compound = compound;

    }
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    public String getSlug() {
        return slug;
    }

    public String getMeaning() {
        return meaning;
    }

    public int getSex() {
        return sex;
    }

    public String getOrigins() {
        return origins;
    }

    public boolean getFavorite() {
        return favorite;
    }

    public int getPopularity() {
        return popularity;
    }
    public boolean getCompound() {
        return compound;
    }

    @Override
    public boolean equals(Object other) {
        if (this.id == ((Name)other).id) return true;
        else return false;
    }

    @Override
    public int hashCode(){
        return id;
    }

}
