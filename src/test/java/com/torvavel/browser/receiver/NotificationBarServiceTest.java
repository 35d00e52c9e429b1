/*
 * Checks the service behind the notification bar. With the switch preference on, it runs in the
 * foreground with notification id 1. With it off, it stops itself and posts nothing. The first
 * test also reads the notification's content intent back, hands it to a running LaunchActivity
 * through newIntent, and expects the ChatAI fragment to be visible. The preferences are written
 * before the service or activity is built, so they are already in place when those are created.
 */
package com.torvavel.browser.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The notification bar service: a sticky foreground notification whose tap opens the chat tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class NotificationBarServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void allowed() {
        // Grants POST_NOTIFICATIONS before each test, so the shadow app reports the permission as
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        PrefsHelper.getInstance().putLong("subscribe_show_days", 0);
    }

    @Test
    public void postsAStickyNotificationWhoseTapOpensTheChatTab() {
        PrefsHelper.getInstance().putBoolean("notification_switch_on", true);
        // create() then startCommand(0, 1) runs onCreate and onStartCommand with no flags and
        // start id 1.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
        // The same Notification object must also be posted under id 1 in the NotificationManager,
        // not only handed over as the foreground notification.
        assertEquals(shown, shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));
        assertEquals("\uD83D\uDE80 Ask ChatAI Anything", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Both ONGOING_EVENT and NO_CLEAR must be set, which makes the notification sticky.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0 && (shown.flags & Notification.FLAG_NO_CLEAR) != 0);

        // The saved intent behind the PendingIntent is read back, so its extras can be checked and
        // it can be delivered by hand.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("ChatAI", tap.getStringExtra("tag"));
        assertEquals("notification", tap.getStringExtra("from"));
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        launch.get().binding.llTab3.performClick();
        // newIntent delivers the tapped intent to the activity that is already running, as a tap
        // would while the app is open.
        launch.newIntent(tap);
        // Runs the posted work, such as the fragment switch, before visibility is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(launch.get().getSupportFragmentManager().findFragmentByTag("ChatAI").isVisible());
    }

    @Test
    public void stopsItselfWhenSwitchedOff() {
        PrefsHelper.getInstance().putBoolean("notification_switch_on", false);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).get();
        // isStoppedBySelf is true only if the service called stopSelf on itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1));
    }
}
