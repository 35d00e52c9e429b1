/*
 * Launches LaunchActivity and reads logged analytics events only from a recorded starting index,
 * so events from earlier tests are ignored. screensLogTheirEvents clicks through three screens and
 * expects one view event for each. The referrer tests either register a fake store package with a
 * bound referrer service through fakeStore or leave the store absent. They then open the home tab
 * and check the logged install_referrer bundle and the refer_storage flag. Setup marks the guide
 * as seen and the promo dialog as just shown, so neither gets in the way.
 */
package com.torvavel.browser.linearflow;

import static com.torvavel.browser.ads.AdTestSupport.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.ads.AdTestSupport;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.utils.PrefsHelper;
import com.torvavel.linearflow.FlowPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Screen events reach the analytics stand-in in all three forms; the install referrer is logged when the store answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class FlowAnalyticsReferrerTest {

    /**
     * The store package that fakeStore installs and whose referrer service the app binds to.
     */
    private static final String STORE = "com.android.vending";

    @Before
    public void noGuideNoPromo() {
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        // A last show time of now keeps the promo dialog inside its interval, so it is not shown.
        FlowPrefs.putPref("flow_dialog_last_show_time", String.valueOf(System.currentTimeMillis()));
    }

    @Test
    public void screensLogTheirEvents() {
        // events(from, name) looks only at events recorded after this index.
        int from = AdTestSupport.eventCount();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Exactly one tab view event at launch; a second one would mean the screen logged twice.
        assertEquals(1, events(from, "ChatAITab_View").size());
        activity.findViewById(R.id.flOption).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, events(from, "AssistantConfig_View").size());
        activity.binding.llTabBot.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, events(from, "AssistantTab_View").size());
    }

    @Test
    public void installReferrerIsLoggedOnceWhenTheStoreAnswers() throws Exception {
        // The trailing "bad" has no '=' and is dropped, so the logged bundle holds only two keys.
        fakeStore("utm_source=newsletter&utm_medium=email&bad");
        int from = AdTestSupport.eventCount();
        // Launches and switches to the home tab, idling the looper so the bound service's answer
        // can be processed.
        openHome();
        List<Bundle> referrer = events(from, "install_referrer");
        assertEquals(1, referrer.size());
        assertEquals("newsletter", referrer.get(0).getString("utm_source"));
        assertEquals("email", referrer.get(0).getString("utm_medium"));
        // A size of 2 proves that the malformed pair added no key.
        assertEquals(2, referrer.get(0).size());
        // The refer_storage flag is set once the referrer has been logged; without a store it
        // stays false.
        assertTrue(PrefsHelper.getInstance().getBoolean("refer_storage"));
    }

    @Test
    public void withoutTheStoreNothingIsLogged() {
        int from = AdTestSupport.eventCount();
        openHome();
        assertTrue(events(from, "install_referrer").isEmpty());
        assertFalse(PrefsHelper.getInstance().getBoolean("refer_storage"));
    }

    private static void openHome() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // llTab2 is the bottom tab that openHome treats as the home page.
        activity.binding.llTab2.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A store new enough for the referrer API, whose referrer service answers with the given referrer. */
    private static void fakeStore(String referrer) throws Exception {
        BrowserApp app = BrowserApp.instance;
        // The PackageInfo makes the package manager report the store as installed, together with
        // its version code.
        PackageInfo store = new PackageInfo();
        store.packageName = STORE;
        store.versionCode = 83_000_000;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = STORE;
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).installPackage(store);
        ComponentName service = new ComponentName(STORE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // Registering the service component and its intent filter lets the bind action resolve to
        // the store.
        shadowOf(pm).addServiceIfNotPresent(service);
        String action = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
        shadowOf(pm).addIntentFilterForService(service, new IntentFilter(action));
        // The stub's c method answers every request with a bundle whose install_referrer entry is
        // the given string, which the app then splits into key=value pairs.
        IGetInstallReferrerService.Stub binder = new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                return details;
            }
        };
        // Binding with this action and component is routed to the stub binder, so the app's
        // referrer client receives the answer above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setComponent(service), service, binder);
    }
}
