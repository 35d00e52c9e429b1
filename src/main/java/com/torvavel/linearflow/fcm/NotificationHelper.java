/*
 * Builds and posts app notifications. createNotificationBuilder registers a channel on Android 8.0
 * and later and returns a builder with icons and accent color set. showNotification packs the
 * message data into Intent extras and wraps them in a PendingIntent. It then takes a builder for
 * the high-priority local channel, applies plain text or custom layouts, and posts the result.
 */
package com.torvavel.linearflow.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.torvavel.browser.R;
import com.torvavel.linearflow.FlowLinear;

import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class NotificationHelper {

    /**
     * Returns a builder that still needs title, text and intent. The platform keeps a channel's
     * sound, vibration and importance once it exists, so the settings below only take effect the
     * first time a channel id is registered.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context, String channelId, String channelName,
                                                                       boolean isHighPriorityChannel) {
        NotificationCompat.Builder builder = null;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.O) {
            int importance = isHighPriorityChannel ? NotificationManager.IMPORTANCE_HIGH : NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setDescription("app notification");
            if (isHighPriorityChannel) {
                channel.setShowBadge(true);
            } else {
                channel.setShowBadge(false);
            }
            // The default FCM channel keeps the system default sound. Every other channel is
            // silenced, and only the local channel gets a vibration choice.
            if (!channelId.equals(context.getString(R.string.flow_fcm_default_notification_channel_id))) {
                if (channelId.equals(context.getString(R.string.flow_local_notification_channel_id))) {
                    channel.setSound(null, null);
                    if (FlowLinear.enableNotificationVibration) {
                        // Values alternate off and on times in milliseconds: wait 1000, vibrate
                        // 500, pause 1000.
                        channel.setVibrationPattern(new long[]{1000, 500, 1000}); // enable vibration
                    } else {
                        channel.setVibrationPattern(null); // disable vibration
                    }
                } else {
                    channel.setSound(null, null);
                }
            }
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);

        }
        // On Android 5.0 and 5.1 the launcher icon is used as the status icon. An icon id of 0
        // means the app declares none, so the bundled status icon is used instead.
        if ((sdkVersion == Build.VERSION_CODES.LOLLIPOP || sdkVersion == Build.VERSION_CODES.LOLLIPOP_MR1) && context.getApplicationInfo().icon != 0) { // 5.0 || 5.1
            builder.setSmallIcon(context.getApplicationInfo().icon);
        } else {
            builder.setSmallIcon(R.drawable.flow_ic_notification_status_icon);
        }
        int notificationBigIcon;
        // Only lower-priority channels get a large icon. showNotification always asks for the
        // high-priority channel, so its notifications carry none.
        if (!isHighPriorityChannel) {
            notificationBigIcon = R.drawable.flow_ic_notification_big_icon;
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), notificationBigIcon);
            builder.setLargeIcon(bitmap);
        }
        builder.setColor(ContextCompat.getColor(context, R.color.flow_notification_color));

        return builder;
    }

    /**
     * Each key and value in extras must be a String, or the casts throw ClassCastException. Extras
     * are copied after the fixed keys, so an entry named from_fcm replaces the boolean set here.
     */
    public static void showNotification(Context context, Map extras, String title, String content, String action,
                                        String pushClickAction, String extraValue, boolean simpleLayout) {
        Bundle extra = new Bundle();
        extra.putBoolean("from_notification", true);
        extra.putBoolean("from_fcm", true);
        extra.putString("push_click_action", pushClickAction);
        extra.putString("Extra", extraValue);
        if (extras != null && !extras.isEmpty()) {
            Set<Map.Entry> entries = extras.entrySet();
            for (Map.Entry entry : entries) {
                extra.putString((String) entry.getKey(), (String) entry.getValue());
            }
        }

        String click_action = action;
        // An empty action falls back to FlowLinear.notificationDefaultAction. If that is empty
        // too, the notification is posted without a tap intent.
        if (TextUtils.isEmpty(click_action)) {
            click_action = FlowLinear.notificationDefaultAction;
        }
        String appName = context.getString(context.getApplicationInfo().labelRes);
        if (TextUtils.isEmpty(appName)) {
            appName = "app notification";
        }

        // Setting the package limits resolution to this app's own activities that declare the
        // action.
        Intent intent = new Intent(click_action);
        intent.putExtras(extra);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        // This value, from 0 to 9999, is used only as the PendingIntent request code. It makes an
        // earlier PendingIntent, and its stale extras, unlikely to be matched and reused.
        int notificationID = new Random().nextInt(10000);
        NotificationCompat.Builder builder = createNotificationBuilder(context, context.getString(R.string.flow_local_notification_channel_id), context.getString(R.string.flow_local_notification_channel_name), true);
        builder.setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setOngoing(false)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setCategory(NotificationCompat.CATEGORY_STATUS)
                .setTicker(appName);
        if (!TextUtils.isEmpty(click_action)) {
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, notificationID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            builder.setContentIntent(pendingIntent);
        }
        // The custom path fills the same tvTitle and tvContent ids in three layouts: heads-up,
        // collapsed and expanded.
        if (simpleLayout) { // Simple
            builder.setContentTitle(title);
            builder.setContentText(content);
        } else { // Advance
            RemoteViews remoteHeadUpViews = new
                    RemoteViews(context.getPackageName(),
                    R.layout.flow_firebase_message_head_up_notification);
            remoteHeadUpViews.setTextViewText(R.id.tvTitle, title);
            remoteHeadUpViews.setTextViewText(R.id.tvContent, content);
            builder.setCustomHeadsUpContentView(remoteHeadUpViews);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                    R.layout.flow_firebase_message_notification);
            remoteViews.setTextViewText(R.id.tvTitle, title);
            remoteViews.setTextViewText(R.id.tvContent, content);
            builder.setCustomContentView(remoteViews);
            RemoteViews remoteBigViews = new RemoteViews(context.getPackageName(),
                    R.layout.flow_firebase_message_big_notification);
            remoteBigViews.setTextViewText(R.id.tvTitle, title);
            remoteBigViews.setTextViewText(R.id.tvContent, content);

            builder.setCustomBigContentView(remoteBigViews);
        }

        Notification n = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every call uses id 3, so a new message replaces the previous one. Cancelling first makes
        // the post a new notification rather than an update, which setOnlyAlertOnce would keep
        // silent.
        notificationManager.cancel(3);
        notificationManager.notify(3, n);
    }

}
