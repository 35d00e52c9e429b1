/*
 * Wrapper around the app's private "browser_configs" preferences, created on first use, with
 * getters that return "", false or 0 when a key is absent. The encoded variants Base64-encode both
 * the key and the value. A value written with putEncodedString must therefore be read with
 * getEncodedString, and the plain getters cannot find it under its name.
 */
package com.torvavel.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.torvavel.browser.BrowserApp;

public final class PrefsHelper {
    public static PrefsHelper instance;

    public SharedPreferences prefs;

    public PrefsHelper() {
        prefs = BrowserApp.instance.getSharedPreferences("browser_configs", Context.MODE_PRIVATE);
    }

    public static PrefsHelper getInstance() {
        // Creating the instance needs BrowserApp.instance to be set already.
        if (null == instance) {
            instance = new PrefsHelper();
        }
        return instance;
    }

    public final String getEncodedString(String key) {
        // Base64.DEFAULT adds a trailing line break, which becomes part of the stored key.
        // putEncodedString builds the key the same way, so the two match.
        byte[] encode = Base64.encode(key.getBytes(), Base64.DEFAULT);
        String encodeKey = new String(encode);
        byte[] decode = Base64.decode(prefs.getString(encodeKey, "").getBytes(), Base64.DEFAULT);
        String decodeValue = new String(decode);
        return decodeValue;
    }

    public final String getString(String key) {
        return prefs.getString(key, "");
    }

    public final boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public final long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public final void putLong(String key, long value) {
        // apply writes to disk in the background, while getters see the new value at once.
        prefs.edit().putLong(key, value).apply();
    }

    public final void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public final void putEncodedString(String key, String value) {
        byte[] encode = Base64.encode(key.getBytes(), Base64.DEFAULT);
        String encodeKey = new String(encode);
        byte[] encodeValue = Base64.encode(value.getBytes(), Base64.DEFAULT);
        prefs.edit().putString(encodeKey, new String(encodeValue)).apply();
    }

    public final void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }


}
