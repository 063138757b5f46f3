package com.brinorex.nomesbebe;

/**
 * Callback an activity implements to receive one name's details.
 */
public interface InterfaceUpdates {

    void updateActivity(int id, String name, int gender, String slug, boolean favorite, int poplrty);

}
