/*
 * Static wrappers that build a notification channel and fetch a system service by class from the
 * App. createChannel needs API 26, so callers guard it with a version check.
 */
package com.brinorex.nomesbebe;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public final class NotificationApiHelper {
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }

    @Nullable
    public static Object getService(App app, Class<?> classType) {
        return app.getSystemService(classType);
    }
}
