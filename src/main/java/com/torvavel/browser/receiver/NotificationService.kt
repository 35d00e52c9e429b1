/*
 * Started service that keeps an ongoing, low-priority notification leading into the chat screen.
 * onStartCommand first checks NotificationChecker and the "notification_switch_on" preference; if
 * either is false it stops itself. Otherwise it builds the notification through
 * NotificationHelper, attaches an intent that opens LaunchActivity on the AI tab, posts it and
 * promotes the service to the foreground under the same id. Every start repeats the checks and
 * rebuilds the notification, and it returns START_STICKY in both branches.
 */
package com.torvavel.browser.receiver

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.torvavel.browser.BrowserApp
import com.torvavel.browser.R
import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.utils.PrefsHelper
import com.torvavel.linearflow.fcm.NotificationHelper

class NotificationService : Service() {

    private val channelId = "com.torvavel.browser.x_plugin"
    /**
     * The same id is used for notify and startForeground, so there is one notification that each
     * start replaces.
     */
    private val notificationId = 1
    private val tickerText: String = "stick notification"

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Both conditions must hold; the permission check comes first, and the preference is read
        // only when notifications are allowed.
        if (!NotificationChecker.isNotificationEnabled(this) || !PrefsHelper.getInstance().getBoolean("notification_switch_on")) {
            stopSelf()
        } else {
            val notificationBuilder =
                NotificationHelper.createNotificationBuilder(this, channelId, tickerText, false)

            val newIntent = Intent(this, LaunchActivity::class.java)

            newIntent.putExtra("tag", LaunchActivity.TabPage.TAB_AI.tag)
            newIntent.putExtra("from", "notification")
            newIntent.setPackage(this.packageName)
            newIntent.setPackage(this.packageName)

            val pendingIntent: PendingIntent?
            val requestCode: Int = 49
            // From Android 12 on, a PendingIntent must declare whether it is mutable or creation
            // fails; this branch adds FLAG_MUTABLE on every release from M upward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(
                    this, requestCode, newIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            } else {
                pendingIntent = PendingIntent.getActivity(
                    this, requestCode, newIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            notificationBuilder
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setPriority(Notification.PRIORITY_LOW)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setCategory(NotificationCompat.CATEGORY_REMINDER)
                .setTicker(tickerText)
            val sendIntent = Intent(this, LaunchActivity::class.java)
            sendIntent.putExtra("tag", LaunchActivity.TabPage.TAB_BOT.tag)
            sendIntent.putExtra("from", "notification")
            sendIntent.setPackage(this.packageName)
            notificationBuilder.setContentTitle("🚀 Ask ChatAI Anything")
            notificationBuilder.setContentText("Answer questions, fast and easy")
            // The app icon is decoded and scaled to 256×256 without filtering on every start.
            val largeIcon = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(
                    BrowserApp.instance.getResources(), R.mipmap.ic_app_icon
                ), 256, 256, false
            )
            notificationBuilder.setLargeIcon(largeIcon)
            val notification = notificationBuilder.build()
            // FLAG_NO_CLEAR, together with setOngoing, keeps the notification from being removed
            // by a clear-all action.
            notification.flags =
                notification.flags or Notification.FLAG_NO_CLEAR
            val mNotificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            mNotificationManager.notify(notificationId, notification)
            // Started as a foreground service from Android O on, which must call startForeground.
            startForeground(notificationId, notification)
        }

        // START_STICKY lets the system restart the service after it is killed, which runs the
        // checks again.
        return START_STICKY
    }

    /**
     * Binding is not supported; the service works only through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
