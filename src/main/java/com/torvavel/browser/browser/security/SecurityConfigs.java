package com.torvavel.browser.browser.security;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.browser.subscribe.SubscribeActivity;
import com.torvavel.browser.widget.ProcessLifecycleOwner;

import common.ActivityTracker;
import common.PrefsStore;

import session.SessionManager;

public final class SecurityConfigs {

    /**
     * Starts true, so the first ON_START after registration skips the lock check. It is cleared
     * there, so every later ON_START is checked.
     */
    public static boolean skipLockCheck = true;

    /**
     * interval is in milliseconds, and display is its label.
     */
    public static enum LockInterval {
        IMMERDIATE("Immediately", 0),
        MINUTE_1("1 minute", 60 * 1000L),
        MINUTE_5("5 minute", 5 * 60 * 1000L),
        MINUTE_10("10 minute", 10 * 60 * 1000L),
        MINUTE_30("30 minute", 30 * 60 * 1000L),
        HOUR_1("1 hour", 60 * 60 * 1000L),
        HOUR_4("4 hour", 4 * 60 * 60 * 1000L),
        HOUR_8("8 hours", 8 * 60 * 60 * 1000L);

        LockInterval(String display, long interval) {
            this.display = display;
            this.interval = interval;
        }

        public String display;
        public long interval;
    }

    public static long getLockIntervalMillis() {
        final String val = PrefsStore.getInstance().get("security_interval");
        // An unset preference falls back to 5 minutes (5 * 60 * 1000 = 300000 ms). A non-numeric
        // value throws NumberFormatException.
        return TextUtils.isEmpty(val) ? 5 * 60 * 1000 : Long.parseLong(val);
    }

    public static boolean isLockRequired() {
        final String lastUnlockTimeVal = PrefsStore.getInstance().get("security_last_unlock");
        final long lastUnlock = TextUtils.isEmpty(lastUnlockTimeVal) ?
                0 : Long.parseLong(lastUnlockTimeVal);

        // A lock needs all three: the time since the last unlock exceeds the interval,
        // security_enable is not "false", and a password is stored. A missing last-unlock time
        // counts as 0, so the elapsed time is the whole epoch clock and the first check passes.
        return System.currentTimeMillis() - lastUnlock > getLockIntervalMillis()
                && !PrefsStore.getInstance().get("security_enable").equals(Boolean.FALSE.toString())
                && !TextUtils.isEmpty(PrefsStore.getInstance().get("security_pwd"));
    }

    public static void registerLockObserver(Application application) {

        ActivityTracker.Listener tracker = new ActivityTracker.Listener() {
        };
        ActivityTracker.Listener instance = ActivityTracker.INSTANCE;
        application.registerActivityLifecycleCallbacks(tracker);

        ProcessLifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
        Lifecycle lifecycle = processLifecycleOwner.getLifecycle();
        lifecycle.addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
            event.toString();
            if (event == Lifecycle.Event.ON_START) {
                SessionManager sessionManager = SessionManager.INSTANCE;
                // If the session initializer is not ready, the session starts through its
                // callback. Otherwise state is refreshed and reloaded before startSession.
                if (!SessionManager.getInitializer().isInitialized()) {
                    SessionManager.getInitializer().addCallback(sessionManager);
                } else {
                    SessionManager.refreshState();
                    SessionManager.reloadData();
                    sessionManager.startSession();
                }

                if (skipLockCheck) {
                    skipLockCheck = false;
                    return;
                } else if (isLockRequired()) {
                    // Topmost activity that is still alive, or null
                    Activity context = null;
                    ActivityTracker.Listener tracker1 = ActivityTracker.INSTANCE;
                    if (!tracker1.activities.isEmpty()) {
                        // Walks from the end of the tracked list toward the start and takes the
                        // first activity that is neither finishing nor destroyed.
                        for (int i = tracker1.activities.size() - 1; i >= 0; i--) {
                            Activity candidate = tracker1.activities.get(i);
                            if (candidate != null && !candidate.isFinishing() && !candidate.isDestroyed()) {
                                context = candidate;
                                break;
                            }
                        }
                    }

                    // The lock screen is not shown over SubscribeActivity. When no live activity
                    // is found, context is null and the lock screen is shown.
                    boolean value = context instanceof SubscribeActivity;
                    if (!value) {
                        SecurityActivity.show(BrowserApp.appContext);
                    }
                }
            }
        });
    }

    /**
     * Stored as epoch milliseconds in string form, which isLockRequired parses back with
     * Long.parseLong.
     */
    public static void recordUnlockTime() {
        PrefsStore.getInstance().put(
                "security_last_unlock",
                String.valueOf(System.currentTimeMillis()));
    }
}
