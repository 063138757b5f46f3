/*
 * Handles two kinds of broadcast: device boot and a scheduled trigger. On boot it rebuilds user
 * state from shared preferences. If the stored notify time is still in the future and the user
 * hasn't voted, it passes an intent aimed at this receiver, together with that state, to
 * MainActivity.startService to schedule again. Any other broadcast carries an integer "id" extra.
 * Only id 1 posts a rate-us notification, and tapping it opens MainActivity with that id as the
 * "action" extra.
 */
package com.brinorex.nomesbebe;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class BroadcastReceiverAux extends BroadcastReceiver {

    private UserInfo info;

    //auxiliar para o BroadcastReceiver
    Context ctx;
    Intent i;
    SharedPreferences sharedPref;
    Intent serviceIntent;
    private MainActivity main;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every field is set again from the incoming context on each call.
        ctx = context;
        sharedPref = ctx.getSharedPreferences(MyVars.USER_PREFS, Context.MODE_PRIVATE);
        info = new UserInfo(sharedPref);
        serviceIntent = new Intent(ctx, BroadcastReceiverAux.class);

        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            main = new MainActivity();
            Log.i("xbabyx", "Tentando refazer alarm após reinicialização");
            if (info.getNotifyTime() > System.currentTimeMillis() && !info.hasVoted()) { //tempo maior que o atual e o usuário não votou
                Log.i("xbabyx", "O serviço de alarm foi iniciado novamente após reinicialização");
                main.startService(context, serviceIntent, info);
            } else {
                Log.i("xbabyx", "Não irá notificar pois já houve uma ação do usuário ou o tempo expirou");
            }
        } else {
            // A missing extra defaults to 0, which falls through to the branch that posts nothing.
            int tipo = intent.getIntExtra("id", 0);
            Log.i("xbabyx", "Tipo de notificação: " + tipo);
            if (tipo == 1) {
                Log.i("xbabyx", "Sistema irá notificar");
                i = new Intent(ctx, MainActivity.class);
                i.putExtra("action", tipo);
                // The type doubles as the notification id and request code, so a repeated type-1
                // broadcast replaces the shown notification instead of stacking a second one.
                gerarNotificacao(ctx, tipo, i, ctx.getString(R.string.app_name), ctx.getString(R.string.is_app_helping_you),
                        ctx.getString(R.string.notification_description_rate_us));
            } else {
                Log.i("xbabyx", "Sistema NÃO irá notificar");
            }
        }
    }

    // Gera uma notificação na barra de status do aparelho com tipos diferentes
    @SuppressLint("UnspecifiedImmutableFlag")
    private void gerarNotificacao(Context contexto, int id, Intent intent, String tickerText, String contentTitle, String contentText) {
        NotificationManager mNM = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent;
        // Android 12 and later require an explicit mutability flag on a PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent that has the same request
        // code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(contexto, id,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(contexto, id,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // Posts to the channel registered in App; on 8.0 and later a notification sent to an
        // unregistered channel is not shown.
        NotificationCompat.Builder mBuilder = new  NotificationCompat.Builder(contexto, App.GENERAL_NOTIFICATIONS);
        // Default sound, vibration and lights. From Android 8.0 the channel's settings apply
        // instead.
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        mBuilder.setTicker(tickerText);
        mBuilder.setContentTitle(contentTitle);
        mBuilder.setContentInfo(contexto.getString(R.string.app_name));
        mBuilder.setContentText(contentText);
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        // Durations alternate off and on in milliseconds: wait 150, vibrate 300, wait 150, vibrate
        // 600.
        final long[] pattern = {150, 300, 150, 600};
        mBuilder.setVibrate(pattern);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(contexto.getResources(), R.drawable.ic_logo_64));
        mBuilder.setAutoCancel(true);
        mBuilder.setColorized(true);
        mBuilder.setOngoing(false);
        mBuilder.setColor(Color.parseColor("#f3647a"));
        mBuilder.setSmallIcon(R.drawable.ic_ticker_16);
        if (mNM != null) {
            mNM.notify(id, mBuilder.build());
        }
    }
}
