/*
 * Reports whether the app may post notifications, choosing the check by API level. From Android 13
 * it tests only the runtime POST_NOTIFICATIONS grant; from Android 7 through 12 it asks
 * NotificationManager.areNotificationsEnabled. On older releases it calls
 * AppOpsManager.checkOpNoThrow by reflection with the OP_POST_NOTIFICATION op, the app's uid and
 * its package name, and answers true only when the result equals MODE_ALLOWED. Any exception on
 * that reflective path is printed and counted as false.
 */
package com.torvavel.browser.receiver

import android.Manifest
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object NotificationChecker {

    fun isNotificationEnabled(context: Context): Boolean {
        var isOpened = false
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                isOpened = true
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            isOpened = notificationManager.areNotificationsEnabled()
        } else {
            val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo = context.applicationInfo
            val packageName = context.applicationContext.packageName
            // The app's own uid goes with the package name, because the op check is made for that
            // pair.
            val uid = appInfo.uid
            // Older releases only expose the notification op through hidden API
            isOpened = try {
                val appOpsClass: Class<*>

                appOpsClass = Class.forName(AppOpsManager::class.java.name)
                val checkOpNoThrowMethod = appOpsClass.getMethod(
                    "checkOpNoThrow", *arrayOf<Class<*>>(
                        Integer.TYPE, Integer.TYPE, String::class.java
                    )
                )
                val opPostNotificationValue =
                    appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                // OP_POST_NOTIFICATION is a static field, so Field.get ignores the object passed
                // in and returns the op number.
                val value = opPostNotificationValue[Int::class.java] as Int
                (checkOpNoThrowMethod.invoke(
                    mAppOps,
                    value, uid, packageName
                ) as Int == AppOpsManager.MODE_ALLOWED)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
        return isOpened
    }
}
