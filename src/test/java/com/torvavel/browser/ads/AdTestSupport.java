package com.torvavel.browser.ads;

import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.torvavel.adlibrary.AdPosition;
import com.torvavel.adlibrary.BannerAdManager;
import com.torvavel.adlibrary.InterstitialAdManager;
import com.torvavel.adlibrary.RewardedAdManager;
import com.torvavel.browser.BrowserApp;
import com.torvavel.linearflow.FlowLinear;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Shared steps of the ad and flow tests. */
public final class AdTestSupport {

    private AdTestSupport() {
    }

    /** Idles the main looper until the condition holds (background work: OkHttp, Room), at most 20 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Robolectric keeps one class loader for many tests: the ad managers' statics start each test afresh. */
    public static void resetAdState() throws ReflectiveOperationException {
        setStatic("instance", null);
        setStatic("lastShownTime", 0L);
        ((Map<?, ?>) getStatic("cachedAds")).clear();
        ((Map<?, ?>) getStatic("interstitialAdIdMap")).clear();
        RewardedAdManager.INSTANCE.getRewardedAdPool().clear();
        RewardedAdManager.INSTANCE.setLastCheckTime(0);
        RewardedAdManager.INSTANCE.setLastRequestTime(0);
        BannerAdManager.INSTANCE.getNativeAdCache().clear();
        BannerAdManager.INSTANCE.getPreloadingMap().clear();
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field f = InterstitialAdManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void setStatic(String name, Object value) throws ReflectiveOperationException {
        field(name).set(null, value);
    }

    private static Object getStatic(String name) throws ReflectiveOperationException {
        return field(name).get(null);
    }

    /** Waits until the start-up fetch of /adSplit has filled the slot's unit ids. */
    public static void awaitAdConfig() throws InterruptedException {
        // The ids may be an earlier test's: this start's fetch must also have landed.
        okhttp3.Dispatcher calls = FlowLinear.Companion.getClient().dispatcher();
        await("ad config", () -> !AdPosition.REWARD.getAdUnitIds().isEmpty()
                && calls.runningCallsCount() + calls.queuedCallsCount() == 0);
    }

    public static int eventCount() {
        return FirebaseAnalytics.getInstance(BrowserApp.instance).getLoggedEvents().size();
    }

    /** Parameters of the events named name logged after the first `from` events. */
    public static List<Bundle> events(int from, String name) {
        List<Bundle> found = new ArrayList<>();
        List<FirebaseAnalytics.Event> all = FirebaseAnalytics.getInstance(BrowserApp.instance).getLoggedEvents();
        for (FirebaseAnalytics.Event e : all.subList(from, all.size())) {
            if (e.name.equals(name)) {
                found.add(e.params);
            }
        }
        return found;
    }

    /** The ads stand-in's newest full-screen view, if one was shown. */
    public static Dialog latestAdDialog() {
        return latestDialog(dialog -> dialog.findViewById(android.R.id.closeButton) != null);
    }

    /** Lays the list out (Robolectric draws no frames by itself) and returns the row at position. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " not laid out");
        }
        return holder.itemView;
    }
}
