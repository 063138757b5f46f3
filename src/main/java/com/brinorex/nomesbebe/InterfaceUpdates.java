package com.brinorex.nomesbebe;

/**
 * Callback an activity implements to hear which menu row was tapped. MenuAdapter passes its own
 * MyVars menu type as type.
 */
public interface InterfaceUpdates {

    void updateActivity(int id, String name, int gender, String slug, boolean favorite, int type);

}
