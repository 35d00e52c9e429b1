/*
 * Static wrappers around platform calls that need API level 29, so callers must check the SDK
 * version before calling any of them.
 */
package com.torvavel.browser.widget;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.hardware.biometrics.BiometricPrompt;

import androidx.annotation.RequiresApi;

import java.util.concurrent.Executor;

public final class PlatformCompat {

    @RequiresApi(29)
    public static void setGmsNotificationDelegate(final NotificationManager manager) {
        // Names the Google Play services package as allowed to post notifications for this app.
        manager.setNotificationDelegate("com.google.android.gms");
    }

    @RequiresApi(29)
    public static void allowDeviceCredential(final BiometricPrompt.Builder builder,
                                             final boolean allow) {
        builder.setDeviceCredentialAllowed(allow);
    }

    @RequiresApi(29)
    public static boolean bindServiceWithExecutor(
            final Context context, final Intent intent,
            final ServiceConnection connection, final int flags, final Executor executor) {
        // The platform overload takes flags before the executor and the connection last, which is
        // a different order from this method's parameters.
        return context.bindService(intent, flags, executor, connection);
    }
}
