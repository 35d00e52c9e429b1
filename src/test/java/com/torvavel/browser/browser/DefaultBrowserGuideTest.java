/*
 * Tests GuideActivity's default-browser check against Robolectric's package manager.
 * FeatureUi.otherBrowserHandlesWeb registers another browser for web intents; while that holds,
 * the screen stays open and its button starts a role request for ROLE_BROWSER. In the first test,
 * removing that entry and cycling pause and resume makes the screen finish, so the check runs
 * again on resume. The second test shows that this app's own resolve entry being listed first is
 * not enough while a preferred activity points at the other browser.
 */
package com.torvavel.browser.browser;

import static com.torvavel.browser.testsupport.BillingStore.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.testsupport.FeatureUi;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The "set as default browser" screen (browser.GuideActivity), started with its own show(). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class DefaultBrowserGuideTest {

    @Test
    public void asksForTheBrowserRoleAndLeavesOnceDefault() {
        Application app = RuntimeEnvironment.getApplication();
        Intent http = FeatureUi.otherBrowserHandlesWeb(app);
        // Set false before show(), so the later assertion shows the flag was turned on by this
        // launch.
        PrefsHelper.getInstance().putBoolean("guide_show", false);
        GuideActivity.show(app);
        // Launches with the very intent show() started, taken from the started-activity queue.
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, nextStartedActivity()).setup();
        GuideActivity activity = controller.get();
        assertTrue(PrefsHelper.getInstance().getBoolean("guide_show"));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnSetDefault).performClick();
        assertEquals(RoleManager.ROLE_BROWSER, nextStartedActivity().getStringExtra(Intent.EXTRA_ROLE_NAME));
        // Back from the role request with this app as the default (its own http filter answers).
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(http, "com.other.browser");
        // Pause then resume makes the screen run its default check again, now with no other
        // browser answering.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void staysAndAsksWhileAnotherBrowserIsTheDefaultThoughThisOneIsListedFirst() {
        Application app = RuntimeEnvironment.getApplication();
        // A resolve entry for this app's LaunchActivity, added first for http view intents.
        ResolveInfo self = new ResolveInfo();
        self.activityInfo = new ActivityInfo();
        self.activityInfo.packageName = app.getPackageName();
        self.activityInfo.name = LaunchActivity.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")), self);
        FeatureUi.otherBrowserHandlesWeb(app);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        // A preferred activity for the http scheme pointing at the other browser, so it counts as
        // the default even though this app is listed first.
        app.getPackageManager().addPreferredActivity(web, IntentFilter.MATCH_CATEGORY_SCHEME, null, new ComponentName("com.other.browser", "Browser"));

        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btnSetDefault).performClick();
        assertEquals(RoleManager.ROLE_BROWSER, nextStartedActivity().getStringExtra(Intent.EXTRA_ROLE_NAME));
    }
}
