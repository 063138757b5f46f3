/*
 * Checks what a start sets up (the notification channel and the home menus) and follows the rate
 * reminder. It goes from the alarm the first start schedules, through the notification that alarm
 * posts, to the rate dialog and the store link. Alarms and notifications are read from
 * Robolectric's shadows of the system services. The boot broadcast is sent by calling the receiver
 * directly, to check when a reminder is set again after a restart.
 */
package com.brinorex.nomesbebe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** The start, and the rate reminder from the first start to the rate prompt. */
public class StartTest extends AppScreens {

    /**
     * 10 × 24 × 60 × 60 × 1000 = 864,000,000 ms.
     */
    private static final long TEN_DAYS = 10L * 24 * 60 * 60 * 1000;

    /**
     * Both services are taken from app once per test object and read through their shadows.
     */
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    @Test
    public void startMakesTheChannelAndOpensOnTheHomeMenus() {
        MainActivity main = start();

        assertNotNull(notifications.getNotificationChannel(App.GENERAL_NOTIFICATIONS));
        assertEquals(View.VISIBLE, main.findViewById(R.id.home).getVisibility());
        assertEquals(Arrays.asList("All names", "Favourites", "Boys", "Girls", "Origins"), rows(main, R.id.menuPrincipal));
        assertEquals(Arrays.asList("Rate", "Mail us", "More apps", "Privacy"), rows(main, R.id.menuMini));
    }

    @Test
    public void reminderRunsFromTheFirstStartToTheRatePrompt() {
        long before = System.currentTimeMillis();
        start();
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        long at = scheduled.get(0).getTriggerAtMs();
        // The alarm is set ten days after the start, so its time must fall between ten days after
        // the moment before start and ten days after now.
        assertTrue(at >= before + TEN_DAYS && at <= System.currentTimeMillis() + TEN_DAYS);

        start();
        // A second start schedules nothing new: the count and the trigger time stay those of the
        // first start.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(at, shadowOf(alarms).getScheduledAlarms().get(0).getTriggerAtMs());

        // Firing sends the alarm's intent, and idle lets the receiver run and post its
        // notification, which is expected under id 1.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).getScheduledAlarms().get(0));
        idle();
        Notification notification = shadowOf(notifications).getNotification(1);
        assertEquals(App.GENERAL_NOTIFICATIONS, notification.getChannelId());
        assertEquals(app.getString(R.string.is_app_helping_you), shadowOf(notification).getContentTitle());
        assertEquals(app.getString(R.string.notification_description_rate_us), shadowOf(notification).getContentText());

        // Starting from the notification's own intent opens the rate dialog.
        start(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(dialogText().contains(app.getString(R.string.is_app_helping_you)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.app_store_url), nextStarted().getDataString());
        // Accepting opens the store link and records the vote.
        assertTrue(info().hasVoted());

        clearAlarms();
        boot();
        // Once the user has voted, a boot schedules no reminder.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void bootReschedulesOnlyWhileTheTimeIsAhead() {
        info().setNotifyTime();
        boot();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        clearAlarms();
        // A notify time of 1000 ms after the epoch is long past, so boot leaves the reminder
        // unscheduled.
        app.getSharedPreferences(MyVars.USER_PREFS, 0).edit().putLong("notify_time", 1000).apply();
        boot();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    @Test
    public void alarmWithoutIdPostsNothing() {
        // This intent carries no extras, and the receiver posts nothing for it.
        new BroadcastReceiverAux().onReceive(app, new Intent(app, BroadcastReceiverAux.class));
        assertEquals(0, shadowOf(notifications).size());
    }

    private void clearAlarms() {
        // getNextScheduledAlarm removes the alarm it returns, so the empty loop drains the list.
        while (shadowOf(alarms).getNextScheduledAlarm() != null) {
        }
    }

    private void boot() {
        new BroadcastReceiverAux().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
    }
}
