/*
 * Tests two parts of the ad code under Robolectric. The first test preloads the native banner slot
 * twice against the daily interstitial record in FlowPrefs. With today's count at 30 nothing is
 * cached; with the same count on an earlier day one ad is cached under the native unit, and the
 * slot's preloading flag ends false. The second test opens FlowLogActivity and waits for the
 * config and native preload lines. It then filters on the native tag through the filter dialog,
 * checks that a late write keeps the filter, copies a row by long press and clears the log.
 * writeWithNewestQueryFirst reorders Room's background work to force the case where an older query
 * finishes last.
 */
package com.torvavel.browser.ads;

import static com.torvavel.browser.ads.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.torvavel.adlibrary.AdPosition;
import com.torvavel.adlibrary.BannerAdManager;
import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.linearflow.FlowPrefs;
import com.torvavel.linearflow.HashUtils;
import com.torvavel.linearflow.data.FlowLogData;
import com.torvavel.linearflow.ui.FlowLogActivity;
import com.torvavel.linearflow.utils.FlowLogger;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The native preload keeps the loaded ad (unless today's interstitial cap is reached); the flow log screen lists, filters, copies and clears the ad code's lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class AdsNativeAndFlowLogTest {

    /**
     * Unit id named in the native slot's config; the native cache is keyed by it.
     */
    private static final String NATIVE_UNIT = "stand-in/native-1";

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void freshAds() throws Exception {
        AdTestSupport.resetAdState();
    }

    @Test
    public void nativePreloadCachesTheAdUnlessTheDailyInterstitialCapIsReached() throws Exception {
        // Waits for the config so the native slot has unit ids and no config fetch is still
        // running.
        AdTestSupport.awaitAdConfig();
        int position = AdPosition.NATIVE_BANNER.getId();
        // Today's record already holds 30 shows, so this preload is expected to cache nothing for
        // the unit.
        FlowPrefs.putPref("Ad_INTER_Show_Day", HashUtils.formatToday() + "|30");
        BannerAdManager.BannerPreloader.INSTANCE.preload(BrowserApp.instance, position, 1);
        // Runs main-thread completions of the preload before the cache is read.
        ShadowLooper.idleMainLooper();
        assertNull(BannerAdManager.INSTANCE.getNativeAdCache().get(NATIVE_UNIT));

        // 30 shows counted on an earlier day do not count today.
        FlowPrefs.putPref("Ad_INTER_Show_Day", "2000-01-01|30");
        BannerAdManager.BannerPreloader.INSTANCE.preload(BrowserApp.instance, position, 1);
        ShadowLooper.idleMainLooper();
        List<BannerAdManager.CachedNativeAd> cached = BannerAdManager.INSTANCE.getNativeAdCache().get(NATIVE_UNIT);
        assertEquals(1, cached.size());
        // The cached ad's response info names the mediation adapter class that served it.
        assertEquals("com.google.ads.mediation.admob.AdMobAdapter",
                cached.get(0).getNativeAd().getResponseInfo().getMediationAdapterClassName());
        // The slot's preloading flag is set back to false after the load, not removed from the
        // map.
        assertEquals(Boolean.FALSE, BannerAdManager.INSTANCE.getPreloadingMap().get(position));
    }

    @Test
    public void flowLogScreenListsFiltersCopiesAndClearsTheAdLines() throws Exception {
        AdTestSupport.awaitAdConfig();
        // Preloads first so the log has native banner lines to list and filter.
        BannerAdManager.BannerPreloader.INSTANCE.preload(BrowserApp.instance, AdPosition.NATIVE_BANNER.getId(), 1);
        FlowLogActivity activity = Robolectric.buildActivity(FlowLogActivity.class).setup().get();
        // Both kinds of line are written by background work, so the wait idles until each shows up
        // in the adapter.
        await("ad config and native lines", () -> contains(activity, "Ad Config:") && contains(activity, "Banner预加载成功"));

        activity.getBtnFilter().performClick();
        AlertDialog tags = ShadowAlertDialog.getLatestAlertDialog();
        // The test clicks the dialog item at the tag's index in getTagList, so the list and the
        // dialog items share one order.
        int nativeTag = activity.getTagList().indexOf("【原生Banner】");
        // A fixed entry sits first, so the real tags follow it.
        assertEquals("全部", activity.getTagList().get(0));
        assertTrue(activity.getTagList().contains("【插屏】"));
        shadowOf(tags).clickOnItem(nativeTag);
        // Config lines carry another tag, so their absence shows the filter took effect.
        await("native lines only", () -> !contains(activity, "Ad Config:"));
        for (FlowLogData row : activity.getAdapter().getList()) {
            assertEquals("【原生Banner】", row.getTag());
        }
        // A line of another tag arrives; the unfiltered query finishes last: the rows stay filtered.
        writeWithNewestQueryFirst(() -> FlowLogger.INSTANCE.log("【其他】", "another line"));
        // The new tag joins the filter list even though its rows stay hidden.
        assertTrue(activity.getTagList().contains("【其他】"));
        for (FlowLogData row : activity.getAdapter().getList()) {
            assertEquals("【原生Banner】", row.getTag());
        }

        // A long press opens a menu whose item 0 copies the row's content.
        AdTestSupport.row(activity.getRvList(), 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.getAdapter().getList().get(0).getContent(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.getBtnClear().performClick();
        await("log cleared", () -> activity.getAdapter().getItemCount() == 0);
    }

    /** Holds Room's background work from the write on, then runs each batch off the main thread, newest first. */
    private static void writeWithNewestQueryFirst(Runnable write) throws InterruptedException {
        // A thread-safe list, because tasks are added on whichever thread submits them and drained
        // by the loop below.
        List<Runnable> io = new CopyOnWriteArrayList<>();
        // Swapping the delegate routes the disk-IO of Room and LiveData into the list; main-thread
        // posts still go to the real main looper.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(@NonNull Runnable runnable) {
                io.add(runnable);
            }

            @Override
            public void postToMainThread(@NonNull Runnable runnable) {
                new Handler(Looper.getMainLooper()).post(runnable);
            }

            @Override
            public boolean isMainThread() {
                return Looper.getMainLooper().isCurrentThread();
            }
        });
        try {
            write.run();
            // The write queues at least one task; waiting for it keeps the first round from being
            // empty.
            await("row written", () -> !io.isEmpty());
            // Drains in rounds: tasks queued while a batch runs make up the next batch.
            while (!io.isEmpty()) {
                List<Runnable> batch = new ArrayList<>(io);
                io.removeAll(batch);
                // Newest first, so older queued queries, such as the unfiltered one, deliver their
                // results after newer ones.
                Collections.reverse(batch);
                // A worker thread, since Room rejects queries on the main thread by default; join
                // keeps the batches in order.
                Thread worker = new Thread(() -> batch.forEach(Runnable::run));
                worker.start();
                worker.join();
                // Delivers the batch's results posted to the main looper before the next round.
                ShadowLooper.idleMainLooper();
            }
        } finally {
            // Restores the default executor even if the wait fails, so the rest of the test and
            // later tests use normal IO.
            ArchTaskExecutor.getInstance().setDelegate(null);
        }
    }

    /**
     * True once any listed row's content holds the text.
     */
    private static boolean contains(FlowLogActivity activity, String text) {
        for (FlowLogData row : activity.getAdapter().getList()) {
            if (row.getContent().contains(text)) {
                return true;
            }
        }
        return false;
    }
}
