/*
 * Runs against a local backend started once for the class, with the guide marked as seen. The
 * promo test launches LaunchActivity, waits for the FlowDialog fetched from the backend and
 * follows it through several resumes. A resume inside the interval reuses the cached banner and
 * shows nothing new. resumeShownBefore backdates the last show time by 25 hours, so the next
 * resume shows a new dialog. Between resumes the test installs the advertised app's main activity,
 * first without a launcher filter and then with one, to check the three outcomes of the action
 * button. The apps test opens the home tab and checks the recommended apps strip and a row's link.
 */
package com.torvavel.browser.linearflow;

import static com.torvavel.browser.ads.AdTestSupport.await;
import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.ads.AdTestSupport;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.utils.PrefsHelper;
import com.torvavel.linearflow.FlowDialog;
import com.torvavel.linearflow.FlowPrefs;
import com.torvavel.linearflow.ui.FlowAppLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The promo dialog on LaunchActivity (from /app, then the cache, within its interval) and the recommended apps on the home page (/apps). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class FlowPromoAndAppsTest {

    @BeforeClass
    public static void backend() {
        // BeforeClass starts one backend that serves both tests.
        Backend.start();
    }

    @Before
    public void noGuide() {
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
    }

    @Test
    public void promoDialogShowsOncePerIntervalAndOpensTheStoreLinkOrTheApp() throws Exception {
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        // The promo is fetched over the network, so the test polls until the dialog appears.
        await("promo dialog", () -> latestDialog(FlowDialog.class) != null);
        Dialog promo = latestDialog(FlowDialog.class);
        assertEquals("Note Keeper", ((TextView) promo.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Keep your notes in one place", ((TextView) promo.findViewById(R.id.tvSubTitle)).getText().toString());
        assertEquals("Install", ((TextView) promo.findViewById(R.id.tvAction)).getText().toString());
        // The fetched banner is cached under flow_banner_data and the show time is recorded; later
        // resumes read both.
        assertTrue(FlowPrefs.getPref("flow_banner_data").contains("Note Keeper"));
        assertFalse(FlowPrefs.getPref("flow_dialog_last_show_time").isEmpty());

        // While the app is not installed, the action opens its store link with a VIEW intent and
        // closes the dialog.
        promo.findViewById(R.id.cardAction).performClick();
        assertFalse(promo.isShowing());
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://apps.example/notekeeper", store.getDataString());

        // The next resume uses the cache, and 24 h have not passed: no dialog.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        // The latest dialog is still the first one, so no new dialog was shown.
        assertSame(promo, latestDialog(FlowDialog.class));

        // Shown 25 h ago: the next resume shows it again; the app is installed now, so its action opens it.
        ComponentName main = new ComponentName("com.example.notekeeper", "com.example.notekeeper.Main");
        // Adding the activity makes the advertised package count as installed.
        shadowOf(controller.get().getPackageManager()).addActivityIfNotPresent(main);
        // Installed but with no launcher activity yet: the action only closes the dialog.
        Dialog noLauncher = resumeShownBefore(controller, promo);
        noLauncher.findViewById(R.id.cardAction).performClick();
        assertFalse(noLauncher.isShowing());
        // Null means nothing was started, because the package has no launcher entry to open yet.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The launcher filter gives the package a launch intent, so the action is labelled Open
        // and starts the app.
        shadowOf(controller.get().getPackageManager()).addIntentFilterForActivity(main, launcher);
        Dialog again = resumeShownBefore(controller, noLauncher);
        assertEquals("Open", ((TextView) again.findViewById(R.id.tvAction)).getText().toString());
        again.findViewById(R.id.cardAction).performClick();
        assertEquals(main, shadowOf(controller.get()).getNextStartedActivity().getComponent());
        assertFalse(again.isShowing());

        // Its close icon dismisses it.
        Dialog third = resumeShownBefore(controller, again);
        third.findViewById(R.id.ivClose).performClick();
        assertFalse(third.isShowing());
    }

    private static Dialog resumeShownBefore(ActivityController<LaunchActivity> controller, Dialog previous) {
        // 25 × 3,600,000 ms is 90,000,000 ms, one hour past the 24 h interval, so the next resume
        // counts as due.
        FlowPrefs.putPref("flow_dialog_last_show_time", String.valueOf(System.currentTimeMillis() - 25 * 3600_000L));
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        Dialog dialog = latestDialog(FlowDialog.class);
        // A different instance is required, so the test cannot pass on a dialog still reported
        // from before.
        assertNotSame(previous, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void homePageShowsTheRecommendedAppsAndOpensTheirLinks() throws Exception {
        // A show time of now keeps the promo dialog from showing over the home page.
        FlowPrefs.putPref("flow_dialog_last_show_time", String.valueOf(System.currentTimeMillis()));
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.binding.llTab2.performClick();
        ShadowLooper.idleMainLooper();
        // The home page is inflated after the tab switch, so the test polls until its app layout
        // exists.
        await("home page", () -> activity.findViewById(R.id.flowAppLayout) != null);
        FlowAppLayout apps = activity.findViewById(R.id.flowAppLayout);
        View strip = activity.findViewById(R.id.llFlowLayout);
        // Waits until the adapter holds the three apps from /apps and the strip is visible.
        await("recommended apps", () -> apps.adapter.getItemCount() == 3 && strip.getVisibility() == View.VISIBLE);

        // Row 1 is the second app in the list.
        View row = AdTestSupport.row(apps.recyclerView, 1);
        assertEquals("Pocket Calculator", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Get", ((TextView) row.findViewById(R.id.tvAction)).getText().toString());
        // Clicking a row opens that app's link with a VIEW intent.
        row.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://apps.example/calculator", opened.getDataString());
    }
}
