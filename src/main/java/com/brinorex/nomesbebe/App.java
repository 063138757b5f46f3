/*
 * Registers the general notification channel when the application process starts, on Android 8.0
 * and later. Its id is the application id plus a suffix, and the notification builder elsewhere
 * refers to it.
 */
package com.brinorex.nomesbebe;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public class App extends Application {
    public static final String GENERAL_NOTIFICATIONS = BuildConfig.APPLICATION_ID + ".general";

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
    }

    private void createNotificationChannel() {
        // Channels exist only from API 26; older versions take sound and priority from each
        // notification instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = NotificationApiHelper.createChannel(GENERAL_NOTIFICATIONS, "General", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("General notifications");

            // The service lookup can yield null, hence the check before registering.
            NotificationManager nm = (NotificationManager) NotificationApiHelper.getService(this, NotificationManager.class);

            if (nm != null) {
                nm.createNotificationChannel(channel);
            }
        }
    }
}
