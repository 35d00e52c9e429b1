/*
 * Static permission helpers. The check methods return Context.checkSelfPermission's result
 * (PERMISSION_GRANTED or PERMISSION_DENIED) for one fixed permission each.
 */
package com.bytedance.sdk.openadsdk.tsL;

import android.app.Activity;
import android.content.Context;

/**
 * 封装对权限检查、请求的操作
 */
public final class a {
    public static int a(Context context) {
        return context.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    public static void d(Activity activity, String[] strArr) {
        // The result arrives in the activity's onRequestPermissionsResult with requestCode 12345,
        // so the handler must test for that number.
        activity.requestPermissions(strArr, 12345);
    }

    public static int i(Context context) {
        return context.checkSelfPermission("android.permission.QUERY_ALL_PACKAGES");
    }

    public static int j(Context context) {
        return context.checkSelfPermission("android.permission.UPDATE_DEVICE_STATS");
    }
}
