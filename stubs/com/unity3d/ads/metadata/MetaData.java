// Stand-in for Unity Ads' MetaData (unity-ads is not served here): key/values such as consent flags, stored on commit() in the app's preferences.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashMap;
import java.util.Map;

public class MetaData {
    private final Context context;
    private final Map<String, Object> values = new LinkedHashMap<>();

    public MetaData(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    /** Each value is kept as text under its key in the "unityads_metadata" preferences file. */
    public synchronized void commit() {
        SharedPreferences.Editor editor = context.getSharedPreferences("unityads_metadata", Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        editor.apply();
    }
}
