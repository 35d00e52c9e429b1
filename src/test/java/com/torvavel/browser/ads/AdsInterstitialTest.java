/*
 * Checks the interstitial part of ad start-up under Robolectric, plus the interstitial shown when
 * a bot is picked. The first test checks that the stored config is applied to AdPosition, that two
 * interstitial units preload, and that a preload of two tiers fires its callback once. The second
 * test drives LaunchActivity's bot tab. Picking a bot shows an ad dialog before any activity
 * starts, logs one ad_show and a revenue event, and stamps today's show count; closing the ad
 * opens AIActivity. Each test counts Firebase events from an index taken at its start, and
 * resetAdState empties the managers' static caches before each test and again mid-test.
 */
package com.torvavel.browser.ads;

import static com.torvavel.browser.ads.AdTestSupport.await;
import static com.torvavel.browser.ads.AdTestSupport.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvavel.adlibrary.AdPosition;
import com.torvavel.adlibrary.InterstitialAdManager;
import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.ai.AIActivity;
import com.torvavel.browser.data.ChatBotItem;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.utils.PrefsHelper;
import com.torvavel.linearflow.FlowPrefs;
import com.torvavel.linearflow.HashUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/** Ads start-up (SDK, /adSplit config, interstitial preload) and the interstitial shown before a bot opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class AdsInterstitialTest {

    /**
     * Runs once before any test in the class, so both tests share whatever Backend.start() sets
     * up; only the ad managers' statics are reset per test.
     */
    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /**
     * Runs before each test so neither test sees a manager instance, pool or cache left by the
     * other; the tests call it again themselves to drop ads already loaded.
     */
    @Before
    public void freshAds() throws Exception {
        AdTestSupport.resetAdState();
    }

    @Test
    public void startInitialisesSdkAppliesConfigAndPreloadsInterstitial() throws Exception {
        // Index of the next logged event; events(from, ...) then looks only at what this test
        // logged.
        int from = AdTestSupport.eventCount();
        // Two ad_loaded events mean both interstitial units loaded, and the pref check makes sure
        // the stored config is the one carrying the native unit, so the AdPosition asserts below
        // read applied values.
        await("config stored and interstitials preloaded", () -> events(from, "ad_loaded").size() >= 2
                && FlowPrefs.getPref("AD_AD_CONFIG_NEW1").contains("stand-in/native-1"));
        assertEquals(Arrays.asList("stand-in/interstitial-1", "stand-in/interstitial-2"), AdPosition.INTERSTITIAL.getAdUnitIds());
        assertEquals(60, AdPosition.INTERSTITIAL.getIntervalSeconds());
        assertEquals(Arrays.asList("stand-in/reward-1"), AdPosition.REWARD.getAdUnitIds());
        // The first unit to report a load is the first of the configured list.
        assertEquals("stand-in/interstitial-1", events(from, "ad_loaded").get(0).getString("adunit"));
        // AdInitListener ran once Mobile Ads was ready: it commits the consent flags.
        assertEquals("true", BrowserApp.instance.getSharedPreferences("unityads_metadata", Context.MODE_PRIVATE)
                .getString("gdpr.consent", null));

        // A preload whose two tiers both load completes its callback once.
        AdTestSupport.resetAdState();
        // Baseline after the reset, so the wait below needs two new loads: with 2 logged before,
        // it waits for 4.
        int loaded = events(from, "ad_loaded").size();
        // A one-element array so the lambda can change the counter, which a plain local int would
        // not allow.
        int[] done = {0};
        // Asks for 2 tiers of the interstitial slot; the callback must fire once after both, not
        // once per tier.
        InterstitialAdManager.Companion.getInstance().preload(AdPosition.INTERSTITIAL.getId(), 2, () -> done[0]++);
        await("both tiers loaded", () -> events(from, "ad_loaded").size() >= loaded + 2);
        // Runs anything posted to the main thread after the second load, so a second callback
        // would be counted before the assert.
        ShadowLooper.idleMainLooper();
        assertEquals(1, done[0]);
    }

    @Test
    public void pickingABotShowsTheInterstitialFirstThenOpensTheBot() throws Exception {
        // Prefs read at launch: the guide flag, a recent-bot list holding only id 101 (the bot
        // picked below), and a flow dialog shown just now.
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        PrefsHelper.getInstance().putString("recent_bot_list3", "[101]");
        FlowPrefs.putPref("flow_dialog_last_show_time", String.valueOf(System.currentTimeMillis()));
        // Counted under an earlier day: the first show today counts 1.
        FlowPrefs.putPref("Ad_INTER_Show_Day", "2000-01-01|29");
        // Launch starts the interstitial preload, hence the wait for two ad_loaded events before
        // any pick.
        int from = AdTestSupport.eventCount();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        await("interstitials preloaded", () -> events(from, "ad_loaded").size() >= 2);

        // Idling after the tab click lets the fragment commit, so findFragmentByTag finds the bot
        // page.
        activity.binding.llTabBot.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = activity.getSupportFragmentManager().findFragmentByTag(LaunchActivity.TabPage.TAB_BOT.getTag())
                .requireView().findViewById(R.id.rvList);
        // The list fills asynchronously; position returns -1 until bot 101 is in the adapter's
        // data.
        await("bot list", () -> position(rv, 101) >= 0);
        // Drops intents started so far, so the null peek below shows the pick itself started
        // nothing while the ad is up.
        shadowOf(activity).clearNextStartedActivities();
        AdTestSupport.row(rv, position(rv, 101)).performClick();

        Dialog ad = AdTestSupport.latestAdDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        assertEquals("Test Ad · Interstitial", ((TextView) ad.findViewById(android.R.id.message)).getText().toString());
        // Nothing started yet: the bot opens only once the ad closes.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Highest tier first; impression and paid value reported.
        List<Bundle> shown = events(from, "ad_show");
        assertEquals(1, shown.size());
        assertEquals("stand-in/interstitial-2", shown.get(0).getString("adunit"));
        Bundle revenue = events(from, "ad_impression_revenue").get(0);
        assertEquals(0.0125, revenue.getDouble("value"), 1e-9);
        assertEquals("USD", revenue.getString("currency"));
        // The day record reads today|count; the record seeded for an earlier day was replaced, so
        // this first show gives 1, not 30.
        assertEquals(HashUtils.formatToday() + "|1", FlowPrefs.getPref("Ad_INTER_Show_Day"));

        ad.findViewById(android.R.id.closeButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ad.isShowing());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AIActivity.class.getName(), opened.getComponent().getClassName());
        // The bot id travels as the int extra "bot"; the default 0 would mean it was missing.
        assertEquals(101, opened.getIntExtra("bot", 0));

        // Within the 60 s interval the next pick opens the bot at once, with no ad.
        AdTestSupport.row(rv, position(rv, 101)).performClick();
        // Still inside the interval since the show, so no ad: ad_show stays at 1 and the day count
        // is unchanged.
        assertEquals(AIActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, events(from, "ad_show").size());
        assertEquals(HashUtils.formatToday() + "|1", FlowPrefs.getPref("Ad_INTER_Show_Day"));

        // None ready: the bot opens at once and a preload starts.
        AdTestSupport.resetAdState();
        // After the reset no interstitial is cached and lastShownTime is 0, so this pick tests
        // only the nothing-ready path.
        int loaded = events(from, "ad_loaded").size();
        AdTestSupport.row(rv, position(rv, 101)).performClick();
        assertEquals(AIActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A new ad_loaded shows the pick started a preload, while ad_show stays at 1.
        await("preload", () -> events(from, "ad_loaded").size() > loaded);
        assertEquals(1, events(from, "ad_show").size());
    }

    /**
     * Index of the bot with botId in the adapter's data, or -1; rows with no bot are skipped. The
     * cast to BaseQuickAdapter of ChatBotItem is unchecked, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    private static int position(RecyclerView rv, int botId) {
        List<ChatBotItem> items = ((BaseQuickAdapter<ChatBotItem, ?>) rv.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getBot() != null && items.get(i).getBot().getId() == botId) {
                return i;
            }
        }
        return -1;
    }
}
