// Stand-in for Firebase Analytics (its servers are out of reach here): logged events are kept in memory, in order, and can be read back (getLoggedEvents), and each is written to Logcat (tag FA).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final int MAX_EVENTS = 1000;
    private static FirebaseAnalytics instance;

    private final List<Event> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    /** Names must be 1-40 letters, digits or underscores starting with a letter, as the SDK requires; others are dropped. */
    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        if (!name.matches("[A-Za-z][A-Za-z0-9_]{0,39}") || name.startsWith("firebase_")
                || name.startsWith("google_") || name.startsWith("ga_")) {
            return;
        }
        synchronized (events) {
            if (events.size() == MAX_EVENTS) events.remove(0);
            events.add(new Event(name, params == null ? new Bundle() : new Bundle(params)));
        }
        Log.i("FA", "Logging event: name=" + name + ", params=" + params);
    }

    /** The events logged so far, oldest first (the last 1000 at most). */
    @NonNull
    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public static final class Event {
        @NonNull
        public final String name;
        @NonNull
        public final Bundle params;

        Event(@NonNull String name, @NonNull Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
