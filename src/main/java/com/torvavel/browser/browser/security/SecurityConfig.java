package com.torvavel.browser.browser.security;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.torvavel.browser.utils.PrefsHelper;
import com.torvavel.browser.widget.ProcessLifecycleOwner;

/**
 * Passcode lock settings. The security screens write them with PrefsHelper.putEncodedString, and
 * everything here reads them back the same way.
 */
public final class SecurityConfig {

    /**
     * Set when the app goes to the background. TabHostFragment shows the lock overlay for it at
     * most once and clears it, so a cold start is not locked.
     */
    public static boolean securityPending = false;

    /**
     * Epoch milliseconds of the last unlock or passcode set in this process; 0 before any.
     */
    public static long lastUnlockTime = 0L;

    /**
     * interval is in milliseconds, and display is its label.
     */
    public static enum IntervalOption {
        IMMERDIATE("Immediately", 0),
        MINUTE_1("1 minute", 60 * 1000L),
        MINUTE_5("5 minute", 5 * 60 * 1000L),
        MINUTE_10("10 minute", 10 * 60 * 1000L),
        MINUTE_30("30 minute", 30 * 60 * 1000L),
        HOUR_1("1 hour", 60 * 60 * 1000L),
        HOUR_4("4 hour", 4 * 60 * 60 * 1000L),
        HOUR_8("8 hours", 8 * 60 * 60 * 1000L);

        IntervalOption(String display, long interval) {
            this.display = display;
            this.interval = interval;
        }

        public String display;
        public long interval;
    }

    public static long getLockIntervalMillis() {
        final String val = PrefsHelper.getInstance().getEncodedString("security_interval");
        // An unset preference falls back to 5 minutes (5 * 60 * 1000 = 300000 ms). A non-numeric
        // value throws NumberFormatException.
        return TextUtils.isEmpty(val) ? 5 * 60 * 1000 : Long.parseLong(val);
    }

    /**
     * Only the exact string "false" turns the lock off; an unset flag counts as on.
     */
    public static boolean isSecurityEnabled() {
        return !Boolean.FALSE.toString().equals(PrefsHelper.getInstance().getEncodedString("security_enable"));
    }

    public static boolean isPasswordSet() {
        return !TextUtils.isEmpty(PrefsHelper.getInstance().getEncodedString("security_pwd"));
    }

    public static boolean isLockRequired() {
        // A lock needs all three: the time since the last unlock exceeds the interval, the lock
        // is not turned off, and a password is stored. With no unlock yet in this process the
        // last unlock counts as 0, so the elapsed time is the whole epoch clock.
        return System.currentTimeMillis() - lastUnlockTime > getLockIntervalMillis()
                && isSecurityEnabled()
                && isPasswordSet();
    }

    /**
     * Called once from BrowserApp. Going to the background arms securityPending, which the home
     * page turns into the lock overlay on its next resume when isLockRequired holds.
     */
    public static void init() {
        ProcessLifecycleOwner processLifecycleOwner = ProcessLifecycleOwner.get();
        Lifecycle lifecycle = processLifecycleOwner.getLifecycle();
        lifecycle.addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
            if (event == Lifecycle.Event.ON_STOP) {
                securityPending = true;
            }
        });
    }

    /**
     * Same as setting lastUnlockTime to now, which isLockRequired compares against.
     */
    public static void recordUnlockTime() {
        lastUnlockTime = System.currentTimeMillis();
    }
}
