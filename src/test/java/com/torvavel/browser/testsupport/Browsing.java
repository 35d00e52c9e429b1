package com.torvavel.browser.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.tab.TabFragment;
import com.torvavel.browser.browser.tab.TabHostFragment;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.utils.PrefsHelper;
import com.torvavel.browser.widget.CustomWebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Small helpers for the browsing tests: start the app, wait for background work, find views. */
public final class Browsing {

    private Browsing() {
    }

    /** Starts LaunchActivity with the given intent, with no saved tabs (the onboarding guide counts as seen). */
    public static ActivityController<LaunchActivity> start(Intent intent) {
        clearTabs();
        return restart(intent);
    }

    /** Starts LaunchActivity again, keeping the saved tabs. */
    public static ActivityController<LaunchActivity> restart(Intent intent) {
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static ActivityController<LaunchActivity> startHome() {
        return showHome(start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)));
    }

    /** Taps Home in the bottom bar and waits for its tab. */
    public static ActivityController<LaunchActivity> showHome(ActivityController<LaunchActivity> controller) {
        controller.get().binding.llTab2.performClick();
        await("a home tab", () -> currentTab(controller.get()) != null);
        return controller;
    }

    /** Deletes the saved tabs, so that a start opens a home tab (call it when a test class ends too). */
    public static void clearTabs() {
        AppDatabase.db.dataDao().deleteAllTabs();
    }

    /** Runs what is due on the main looper and lets 50 ms pass (layout frames, posted work). */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Polls up to 60 s (background threads, OkHttp) until the condition holds. */
    public static void await(String what, BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    public static TabHostFragment host(LaunchActivity activity) {
        return activity.getFragment(LaunchActivity.TabPage.TAB_HOME.getTag());
    }

    public static TabFragment currentTab(LaunchActivity activity) {
        TabHostFragment host = host(activity);
        return host == null || host.getView() == null ? null : host.currentFragment();
    }

    /** The web view of the current tab, or null while the tab shows the home page. */
    public static CustomWebView webView(LaunchActivity activity) {
        TabFragment tab = currentTab(activity);
        return tab == null || tab.getView() == null ? null : find(tab.getView(), CustomWebView.class);
    }

    public static String lastLoaded(LaunchActivity activity) {
        CustomWebView webView = webView(activity);
        return webView == null ? null : shadowOf(webView).getLastLoadedUrl();
    }

    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown TextView with exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
