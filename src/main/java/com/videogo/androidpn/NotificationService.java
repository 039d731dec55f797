/*
 * Service that keeps the push client's process alive and posts push notifications. a() starts it;
 * show() builds an intent to EmptyActivity holding the flag, serial, channel, time and id. It
 * wraps that intent in a PendingIntent keyed by the id's hash and posts a high-importance
 * notification under the same key.
 */
package com.videogo.androidpn;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.main.EmptyActivity;

/**
 * The push client's service: while it runs, the app and so its push connection stay alive. It
 * shows what the push server sends as notifications that open, through EmptyActivity, the call
 * screen (flag 1, an intercom call) or the message list (flag 2, an alarm).
 */
public class NotificationService extends Service {
    public static final int FLAG_CALL = 1;
    public static final int FLAG_MESSAGE = 2;
    private static final String CHANNEL = "push";

    /** Starts the service (flags 0: keep running). */
    public static void a(Context context, int flags) {
        context.startService(new Intent(context, NotificationService.class).putExtra("flags", flags));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so there is nothing to bind to.
        return null;
    }

    /** Shows a pushed alarm or call of a device's channel; opening it opens its screen. */
    public static void show(Context context, int flag, String id, String serial, int channelNo, String time,
                            String title, String text) {
        Intent open = new Intent(context, EmptyActivity.class);
        // Needed because the activity is started from a notification, outside any activity task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        open.putExtra("com.videogo.EXTRA_FLAG", flag);
        open.putExtra("com.videogo.EXTRA_DEVICE_ID", serial);
        open.putExtra("com.videogo.EXTRA_CHANNEL_NO", channelNo);
        open.putExtra("com.videogo.ALARM_OCCUR_TIME", time);
        open.putExtra("NOTIFICATION_ID", id);
        // The id's hash is both the request code and the notification id. Pushes with different
        // ids get separate entries, while a repeated id replaces its notification and, through
        // FLAG_UPDATE_CURRENT, the extras of its PendingIntent. id must not be null.
        PendingIntent pending = PendingIntent.getActivity(context, id.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            // Notification channels exist from API 26 on; creating the channel again leaves an
            // existing one as it is, and IMPORTANCE_HIGH lets the notification pop up.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // Auto-cancel removes the notification once it is tapped; setWhen stamps it with the
        // posting time, not the alarm time.
        builder.setSmallIcon(R.drawable.alarm_type_default).setContentTitle(title).setContentText(text)
                .setContentIntent(pending).setAutoCancel(true).setWhen(System.currentTimeMillis());
        manager.notify(id.hashCode(), builder.build());
    }
}
