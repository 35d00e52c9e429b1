/*
 * Runs against a local backend started once for the class. The token test wraps the flow HTTP
 * client in a network interceptor that records each request, then launches LaunchActivity. It
 * waits for the push token in the flow_configs preferences, matches it against Firebase's own
 * store and getToken, and then finds the /reg request and checks its query and headers. The
 * message test feeds MESSAGING_EVENT intents into FlowFirebaseService and reads the notification
 * posted under id 3, inflating custom content views to read their text.
 */
package com.torvavel.browser.linearflow;

import static com.torvavel.browser.ads.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.linearflow.FlowFirebaseService;
import com.torvavel.linearflow.FlowLinear;
import com.torvavel.linearflow.HashUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;

/** Push: the token is made at start, kept, and registered (signed) at /reg; each message type shows its notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class FlowPushTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    @Test
    public void startRegistersTheKeptTokenWithASignedRequest() throws Exception {
        List<Request> sent = new CopyOnWriteArrayList<>();
        // Replacing the companion client routes flow requests through the interceptor; a
        // CopyOnWriteArrayList is used because OkHttp threads add to it while the test thread
        // reads it.
        FlowLinear.Companion.setClient(FlowLinear.client.newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build());
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Context app = BrowserApp.instance;
        // The token is fetched and stored asynchronously, so the test polls until it is non-empty.
        await("token stored", () -> !app.getSharedPreferences("flow_configs", Context.MODE_PRIVATE)
                .getString("flow_fcm_token", "").isEmpty());
        String token = app.getSharedPreferences("flow_configs", Context.MODE_PRIVATE).getString("flow_fcm_token", "");
        // The same token must also be in Firebase's own preferences and returned by getToken.
        assertEquals(token, app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("|T|token", null));
        assertEquals(token, FirebaseMessaging.getInstance().getToken().getResult());
        // The backend records the registered token under "tokens".
        assertTrue(Backend.awaitRecorded("tokens", token));

        Request reg = null;
        // The loop keeps the last /reg request seen, so a repeated registration would be the one
        // checked.
        for (Request r : sent) {
            if (r.url().encodedPath().equals("/reg")) {
                reg = r;
            }
        }
        assertNotNull(reg);
        assertEquals(token, reg.url().queryParameter("token"));
        // The oii-ft header carries the MD5 of the token.
        assertEquals(HashUtils.md5(token), reg.header("oii-ft"));
        assertEquals("YOUR_APP_ID", reg.header("oii-appid"));
        // Only the length of the sign header is checked: 32 characters, the length of a
        // hex-encoded 128-bit digest.
        assertEquals(32, reg.header("sign").length());
    }

    @Test
    public void eachMessageTypeShowsItsNotification() throws Exception {
        NotificationManager manager = (NotificationManager) BrowserApp.instance.getSystemService(Context.NOTIFICATION_SERVICE);

        // Type "0": the notification payload, in the simple style.
        deliver(message("0").putExtra("gcm.notification.title", "Sale").putExtra("gcm.notification.body", "Half price today"));
        // Each message type posts its notification under id 3, which the test polls for.
        await("type 0", () -> shadowOf(manager).getNotification(3) != null);
        Notification simple = shadowOf(manager).getNotification(3);
        assertEquals("Sale", simple.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price today", simple.extras.getString(Notification.EXTRA_TEXT));

        // Type "1": the notification payload in the custom layouts; its click action opens this app with the extras.
        manager.cancelAll();
        deliver(message("1").putExtra("gcm.notification.title", "News").putExtra("gcm.notification.body", "A new feature")
                .putExtra("gcm.notification.click_action", "com.torvavel.browser.OPEN").putExtra("Extra", "e1"));
        // The cancelAll above removed the type 0 notification, so a non-null id 3 here belongs to
        // this message.
        await("type 1", () -> shadowOf(manager).getNotification(3) != null);
        Notification custom = shadowOf(manager).getNotification(3);
        // The custom layout's text is read by inflating its RemoteViews through text.
        assertEquals("News", text(custom, R.id.tvTitle));
        assertEquals("A new feature", text(custom, R.id.tvContent));
        // The shadow exposes the intent wrapped in the notification's PendingIntent.
        Intent click = shadowOf(custom.contentIntent).getSavedIntent();
        assertEquals("com.torvavel.browser.OPEN", click.getAction());
        assertEquals(BrowserApp.instance.getPackageName(), click.getPackage());
        // from_fcm marks the launch as coming from a push, and the message's own extras are copied
        // onto the intent.
        assertTrue(click.getBooleanExtra("from_fcm", false));
        assertEquals("e1", click.getStringExtra("Extra"));

        // Type "2": built from the data (LTitle overrides Title), shown 10 s later.
        manager.cancelAll();
        // The start time is used to prove the 10 s delay.
        long start = SystemClock.uptimeMillis();
        deliver(message("2").putExtra("Title", "Hello").putExtra("LTitle", "Hi there").putExtra("Body", "Come back"));
        // Each round sleeps 50 ms of real time for background work and advances the main looper
        // clock by 1 s, so up to 100 rounds cover the 10 s delay many times over.
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(3) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Uptime advanced by at least 10 s before the notification appeared, so it was not shown
        // at once.
        assertTrue(SystemClock.uptimeMillis() - start >= 10_000);
        Notification data = shadowOf(manager).getNotification(3);
        assertEquals("Hi there", text(data, R.id.tvTitle));
        assertEquals("Come back", text(data, R.id.tvContent));
        // This type sets no content intent, so tapping the notification opens nothing.
        assertNull(data.contentIntent);
    }

    private static Intent message(String type) {
        return new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("Type", type);
    }

    private static void deliver(Intent message) {
        // Builds the service with the message intent and calls startCommand, which hands the
        // intent to the messaging service as a started command.
        Robolectric.buildService(FlowFirebaseService.class, message).create().startCommand(0, 1);
    }

    private static String text(Notification n, int id) {
        Context context = BrowserApp.instance;
        // Applies the RemoteViews into a throwaway FrameLayout to get real views, then reads the
        // TextView with the given id.
        return ((TextView) n.contentView.apply(context, new FrameLayout(context)).findViewById(id)).getText().toString();
    }
}
