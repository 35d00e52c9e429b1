/*
 * Static string read and write over a SharedPreferences instance assigned from outside. Until
 * prefs is set, reads return null and writes do nothing. A missing key reads as "".
 */
package com.torvavel.linearflow;

import android.content.SharedPreferences;

public final class FlowPrefs {
    public static SharedPreferences prefs;

    public static String getPref(String key) {
        if (prefs == null) return null;
        return prefs.getString(key, "");
    }

    public static void putPref(String key, String value) {
        if (prefs == null) return;
        prefs.edit().putString(key, value).apply();
    }
}
