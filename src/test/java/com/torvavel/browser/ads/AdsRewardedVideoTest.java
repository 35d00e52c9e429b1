/*
 * Drives the rewarded-video path two ways. In the first test the AI tab's token count opens a
 * PickerDialog whose watch-video row shows a loading dialog and loads a rewarded ad. The ad is
 * shown after a pool recheck one second later. Closing it grants the reward, empties the pool and
 * disables the row behind a countdown. The second test swaps the reward slot's unit list for a
 * single unit that cannot fill and calls showRewardedAdOrLoad directly. It checks that ten seconds
 * of looper time give exactly one error and no success, then restores the list.
 */
package com.torvavel.browser.ads;

import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torvavel.adlibrary.AdPosition;
import com.torvavel.adlibrary.RewardedAdManager;
import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.dialog.LoadingDialog;
import com.torvavel.browser.dialog.PickerDialog;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.utils.PrefsHelper;
import com.torvavel.linearflow.FlowPrefs;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The token dialog's "watch video": the rewarded ad is loaded, shown, rewards once and locks the row for 60 s; loads that keep failing end in one error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class AdsRewardedVideoTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Before
    public void freshAds() throws Exception {
        AdTestSupport.resetAdState();
    }

    @Test
    public void watchingTheVideoGrantsTokensAndLocksTheRow() throws Exception {
        // Prefs read at launch: guide flag set and the flow dialog stamped as just shown.
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        FlowPrefs.putPref("flow_dialog_last_show_time", String.valueOf(System.currentTimeMillis()));
        int from = AdTestSupport.eventCount();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Reward unit ids must be in place before the watch-video click, or nothing could be
        // loaded.
        AdTestSupport.awaitAdConfig();

        activity.getSupportFragmentManager().findFragmentByTag(LaunchActivity.TabPage.TAB_AI.getTag())
                .requireView().findViewById(R.id.llValidCount).performClick();
        ShadowLooper.idleMainLooper();
        PickerDialog picker = latestDialog(PickerDialog.class);
        assertTrue(picker.findViewById(R.id.llWatchVideo).isEnabled());
        picker.findViewById(R.id.llWatchVideo).performClick();
        // The picker exposes its loading dialog through getLoadingDialog().getValue().
        LoadingDialog loading = picker.getLoadingDialog().getValue();
        assertTrue(loading.isShowing());
        assertEquals(1, AdTestSupport.events(from, "TokenPopUpGetToken_Click").size());

        // None in the pool: one is loaded, and the pool is checked again a second later.
        ShadowLooper.idleMainLooper();
        // Advancing the clock one second runs the delayed pool recheck, which finds the loaded ad
        // and shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog ad = AdTestSupport.latestAdDialog();
        assertNotNull(ad);
        assertEquals("Test Ad · Rewarded", ((TextView) ad.findViewById(android.R.id.message)).getText().toString());
        // lastCheckTime was reset to 0 before the test, so a positive value shows the check ran.
        assertTrue(RewardedAdManager.INSTANCE.getLastCheckTime() > 0);

        ad.findViewById(android.R.id.closeButton).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ad.isShowing());
        assertFalse(loading.isShowing());
        // The shown ad left the pool, and no replacement has been added.
        assertTrue(RewardedAdManager.INSTANCE.getRewardedAdPool().isEmpty());
        // The reward refreshed the dialog: the row now waits out its minute.
        assertFalse(picker.findViewById(R.id.llWatchVideo).isEnabled());
        String text = ((TextView) picker.findViewById(R.id.tvContent1)).getText().toString();
        // 59 or 60, depending on whether a second ticked between the reward and this read.
        assertTrue(text, text.matches("Get more tokens in (59|60) s"));
    }

    @Test
    public void loadsThatKeepFailingEndInOneError() throws Exception {
        AdTestSupport.awaitAdConfig();
        // The list returned by getAdUnitIds is edited in place, so the manager reads the changed
        // ids.
        List<String> ids = AdPosition.REWARD.getAdUnitIds();
        // A copy of the configured ids, kept so the finally block can put them back.
        List<String> configured = new ArrayList<>(ids);
        ids.clear();
        ids.add("unfilled/reward");
        try {
            List<String> results = new ArrayList<>();
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            RewardedAdManager.INSTANCE.showRewardedAdOrLoad(activity, new RewardedAdManager.RewardCallback() {
                @Override
                public void onSuccess() {
                    results.add("success");
                }

                @Override
                public void onError(String message) {
                    results.add("error");
                }
            });
            // Ten seconds of looper time let repeated load attempts run; exactly one error must
            // come out of them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(Arrays.asList("error"), results);
        } finally {
            // Restores the configured ids, since AdPosition's lists are shared with later tests in
            // the same process.
            ids.clear();
            ids.addAll(configured);
        }
    }
}
