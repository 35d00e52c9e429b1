/*
 * Tests the Settings tab of LaunchActivity. Before each test, preferences are set, the activity is
 * built, llTab3 is tapped, and every activity started during start-up is drained, so each click()
 * sees only the intent its own tap fired. Tests then check the resulting intent, toast, service,
 * preference, permission request or dialog. ShadowReviewManagerFactory counts launched review
 * flows, the Backend server answers the start-up request, and BillingStore owns purchases until
 * its reset after each test. The controller is kept so that a test can take the activity through
 * destroy.
 */
package com.torvavel.browser.browser.tab;

import static com.torvavel.browser.testsupport.BillingStore.await;
import static com.torvavel.browser.testsupport.BillingStore.nextStartedActivity;
import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.testsupport.FeatureUi;
import com.torvavel.browser.browser.AboutActivity;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.download.DownloadActivity;
import com.torvavel.browser.browser.download.DownloadManager;
import com.torvavel.browser.browser.mark.HistoryActivity;
import com.torvavel.browser.browser.mark.MarkActivity;
import com.torvavel.browser.browser.security.SecuritySettingActivity;
import com.torvavel.browser.browser.subscribe.SubscribeActivity;
import com.torvavel.browser.dialog.LoadingDialog;
import com.torvavel.browser.receiver.NotificationService;
import com.torvavel.browser.testsupport.BillingStore;
import com.torvavel.browser.testsupport.ShadowReviewManagerFactory;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The Settings tab, reached through LaunchActivity's bottom bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class, shadows = ShadowReviewManagerFactory.class,
        instrumentedPackages = "com.google.android.play.core.review")
public class SettingsTabTest {

    /**
     * Robolectric's application, used to grant or deny permissions, register resolvers and read
     * started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LaunchActivity> controller;
    private LaunchActivity activity;
    private View root;

    @Before
    public void openSettings() {
        // The main screen's start-up asks the backend for the default bot's options and shows a toast if it can't.
        Backend.start();
        PrefsHelper prefs = PrefsHelper.getInstance();
        prefs.putBoolean("guide3_show", true);
        // The notification switch starts off, so the first toggle in its test turns it on.
        prefs.putBoolean("notification_switch_on", false);
        prefs.putLong("subscribe_show_days", 0);
        controller = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        activity = controller.get();
        activity.binding.llTab3.performClick();
        // Idling lets the tab switch commit, so the "setting" fragment can be found by tag and its
        // view is present. The loop that follows drains start-up intents.
        ShadowLooper.idleMainLooper();
        root = activity.getSupportFragmentManager().findFragmentByTag("setting").requireView();
        while (nextStartedActivity() != null) ;
    }

    @After
    public void unpaid() {
        BillingStore.reset();
    }

    /**
     * Returns null when the tap started no activity, which the default-browser test uses to detect
     * the toast branch.
     */
    private Intent click(int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return nextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        Intent share = click(R.id.tvShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the app's store listing link for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.torvavel.browser"));
        assertEquals(SecuritySettingActivity.class.getName(), screen(click(R.id.tvPasscode)));
        assertEquals(AboutActivity.class.getName(), screen(click(R.id.tvAbout)));
        assertEquals(HistoryActivity.class.getName(), screen(click(R.id.tvHistory)));
        assertEquals(MarkActivity.class.getName(), screen(click(R.id.tvBookMark)));
        // The count badge is forced visible first so the test can see the download tap hide it
        // again.
        root.findViewById(R.id.tvDownloadCount).setVisibility(View.VISIBLE);
        assertEquals(DownloadActivity.class.getName(), screen(click(R.id.tvDownload)));
        assertEquals(View.GONE, root.findViewById(R.id.tvDownloadCount).getVisibility());
        Intent mail = click(R.id.tvFeedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:feedback@app.example"), mail.getData());

        // The counter is static and shared across tests, so it is zeroed before the single
        // expected launch.
        ShadowReviewManagerFactory.launchedFlows = 0;
        click(R.id.tvRate);
        assertEquals(1, ShadowReviewManagerFactory.launchedFlows);
    }

    @Test
    public void leavingTheScreenDropsItsDownloadListenerAndALateRateAnswer() {
        // The size is taken before destroy: tearing the screen down must remove exactly one
        // download listener, and the rate tap's answer, arriving later, must launch no review
        // flow.
        int listeners = DownloadManager.getInstance().listeners.size();
        ShadowReviewManagerFactory.launchedFlows = 0;
        root.findViewById(R.id.tvRate).performClick();
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(listeners - 1, DownloadManager.getInstance().listeners.size());
        assertEquals(0, ShadowReviewManagerFactory.launchedFlows);
    }

    @Test
    public void feedbackFallsBackWhenNoMailAppHandlesMailto() {
        // With checkActivities on, startActivity fails for any intent no activity resolves. mailto
        // then has no handler, so the code shows the "copied" toast and opens a mail website
        // through LaunchActivity.
        shadowOf(app).checkActivities(true);
        Intent web = click(R.id.tvFeedback);
        assertEquals("Email has been copied", ShadowToast.getTextOfLatestToast());
        assertEquals(LaunchActivity.class.getName(), screen(web));
        assertEquals("https://gmail.com/", web.getDataString());

        ResolveInfo sender = new ResolveInfo();
        sender.activityInfo = new ActivityInfo();
        sender.activityInfo.packageName = "com.mail.example";
        sender.activityInfo.name = "Compose";
        // Once an ACTION_SEND handler exists, the next tap sends an ACTION_SEND intent carrying
        // the address in EXTRA_EMAIL.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND), sender);
        Intent send = click(R.id.tvFeedback);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("feedback@app.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void defaultBrowserAsksForTheRoleElseToastsWhenAlreadyDefault() {
        // While another browser handles web intents, the tap returns the role request intent for
        // ROLE_BROWSER.
        Intent http = FeatureUi.otherBrowserHandlesWeb(app);
        Intent request = click(R.id.tvDefaultBrowser);
        assertEquals(RoleManager.ROLE_BROWSER, request.getStringExtra(Intent.EXTRA_ROLE_NAME));

        // Without the other browser, this app's own http filter answers first.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(http, "com.other.browser");
        // No activity is started; only the "already default" toast appears.
        assertNull(click(R.id.tvDefaultBrowser));
        assertEquals("App is already default browser", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationToggleFollowsItsValueAndStartsOrStopsTheService() {
        // With the permission granted, the first toggle stores true and starts
        // NotificationService; the second stores false and stops it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        click(R.id.toggleNotification);
        assertTrue(PrefsHelper.getInstance().getBoolean("notification_switch_on"));
        assertEquals(NotificationService.class.getName(), screen(shadowOf(app).getNextStartedService()));
        click(R.id.toggleNotification);
        assertFalse(PrefsHelper.getInstance().getBoolean("notification_switch_on"));
        assertEquals(NotificationService.class.getName(), screen(shadowOf(app).getNextStoppedService()));

        // After the permission is denied, the toggle leaves the preference false and asks for
        // POST_NOTIFICATIONS instead.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        click(R.id.toggleNotification);
        assertFalse(PrefsHelper.getInstance().getBoolean("notification_switch_on"));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void subscriptionButtonsFollowThePurchaseStateAndCancelConsumes() throws Exception {
        TextView subscribe = root.findViewById(R.id.tvSubscribe);
        View restore = root.findViewById(R.id.tvRestore);
        // Restore with nothing owned shows LoadingDialog and then closes it; the buttons keep
        // their unpaid state and the subscribe tap opens SubscribeActivity tagged "setting".
        restore.performClick();
        Dialog loading = latestDialog(LoadingDialog.class);
        assertTrue(loading.isShowing());
        await(() -> loading.isShowing() ? null : true);
        assertEquals("GPT4 Access", subscribe.getText().toString());
        assertEquals(View.VISIBLE, restore.getVisibility());
        Intent screen = click(R.id.tvSubscribe);
        assertEquals(SubscribeActivity.class.getName(), screen(screen));
        assertEquals("setting", screen.getStringExtra(SubscribeActivity.KEY_FROM));

        // BillingStore now owns the product and runs a restore. Idling applies the result, so the
        // label changes to lifetime access and restore is hidden.
        BillingStore.payAndRestore("askchatai_gpt4");
        ShadowLooper.idleMainLooper();
        assertEquals("LifeTime Access", subscribe.getText().toString());
        assertEquals(View.GONE, restore.getVisibility());

        click(R.id.tvCancel);
        // Cancel consumes the purchase off the main thread; the test waits until nothing is owned.
        await(() -> BillingClient.ownedPurchases.isEmpty() ? true : null);
    }
}
