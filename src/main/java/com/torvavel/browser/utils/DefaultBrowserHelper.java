/*
 * Helps make this app the default browser. getDefaultBrowserPackage asks the package manager which
 * activity handles a plain http link by default. requestDefaultBrowser uses that answer to skip
 * the request when this app already holds the role. Otherwise it opens the browser-role request on
 * API 30 and later when the role is available, the default-apps settings screen on API 24 and
 * later, or an app-details settings page on older versions.
 */
package com.torvavel.browser.utils;

import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public final class DefaultBrowserHelper {
    /**
     * Returns the package of the default handler of a plain http link ("android", the chooser,
     * when there are several and none is default), or "" when none handles it.
     */
    public static String getDefaultBrowserPackage(Context context) {
        final PackageManager pm = context.getPackageManager();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.example.com"));
        // MATCH_DEFAULT_ONLY limits the match to activities that accept the default category,
        // which is how a plain link is opened.
        final ResolveInfo info = pm.resolveActivity(browserIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (info != null) {
            return info.activityInfo.packageName;
        }
        return "";
    }

    public static void requestDefaultBrowser(FragmentActivity activity) {
        String pkgName = getDefaultBrowserPackage(activity);
        // Does nothing when this app is already the default handler of the link.
        if (!pkgName.equals(activity.getPackageName())) {
            Intent intent = null;
            if (Build.VERSION.SDK_INT >= 30) {
                // This lookup sits behind the API 30 check, and RoleManager exists from API 29, so
                // the service is always present here.
                RoleManager roleManager = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);
                if (roleManager.isRoleAvailable(RoleManager.ROLE_BROWSER)) {
                    intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_BROWSER);
                } else {
                    // Falls back to the settings screen when the device offers no browser role to
                    // request.
                    intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
            } else if (Build.VERSION.SDK_INT >= 24) {
                intent = new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The page opened here belongs to the package returned above, that is, the current
                // handler of the link.
                intent.setData(Uri.fromParts("package", pkgName, null));
            }
            // Every branch uses request code 1, so the activity's onActivityResult gets the same
            // code whichever screen was shown.
            activity.startActivityForResult(intent, 1);
        }

    }
}
