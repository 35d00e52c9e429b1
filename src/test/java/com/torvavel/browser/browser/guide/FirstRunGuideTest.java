/*
 * Drives the first-run flow under Robolectric: it clears purchases and the shown flag, launches
 * LaunchActivity, and builds GuideActivity from the intent that launch started. The test then
 * walks four pages, each time advancing the main looper past the page's animation before tapping
 * Continue and reading the new title. On the last page it picks an answer, which must open the
 * subscribe screen marked as coming from the guide and finish the guide. The two helpers read the
 * title and do the wait-then-tap step.
 */
package com.torvavel.browser.browser.guide;

import static com.torvavel.browser.testsupport.BillingStore.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.WebActivity;
import com.torvavel.browser.browser.subscribe.SubscribeActivity;
import com.torvavel.browser.testsupport.BillingStore;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The first-run guide, started by LaunchActivity while it was never shown and nothing is bought. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class FirstRunGuideTest {

    /**
     * Pages are told apart by their heading text, read as a plain string.
     */
    private static String title(GuideActivity guide) {
        return ((TextView) guide.findViewById(R.id.tvTitle)).getText().toString();
    }

    /** Lets the page's animations end, then taps Continue (enabled only then). */
    private static void next(GuideActivity guide, long animationMillis) {
        // Idling for the given time runs the delayed animation steps, and the assertion makes a
        // too-short wait fail loudly instead of clicking a disabled button for nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(animationMillis));
        assertTrue(guide.findViewById(R.id.btnNext).isEnabled());
        guide.findViewById(R.id.btnNext).performClick();
    }

    @Test
    public void launchStartsTheGuideWhosePagesLeadToTheSubscribeScreen() {
        // These are the two conditions under which launch starts the guide: nothing bought and the
        // flag false.
        BillingStore.reset();
        PrefsHelper.getInstance().putBoolean("guide3_show", false);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent start = nextStartedActivity();
        assertEquals(GuideActivity.class.getName(), start.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, start).setup().get();
        // Just setting up GuideActivity flips the flag to true, so a later launch skips the guide.
        assertTrue(PrefsHelper.getInstance().getBoolean("guide3_show"));
        // 600 ms lets the first page's entrance run before its title is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("Free GPT Assistant is now at your fingertips", title(guide));
        // The privacy link opens WebActivity with the policy address as an extra, while the guide
        // stays open.
        guide.findViewById(R.id.tvPrivacy).performClick();
        assertEquals("https://license.guide-host.example/browser/GPT_Browser_Privacy.html",
                nextStartedActivity().getStringExtra(WebActivity.KEY_URL));
        // The waits differ per page (1100, 1800, 400 ms) because Continue is enabled only after
        // that page's own animation ends.
        next(guide, 1100);
        // The extra idle after each Continue covers the switch to the next page before its title
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Unlimited GPT 3.5 Dialogue Access", title(guide));
        next(guide, 1800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Get Instant Answer to any question", title(guide));
        next(guide, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertEquals("What brings you to Ask ChatAI", title(guide));

        // Choosing an answer on the fourth page ends the guide and hands over to the subscribe
        // screen.
        guide.findViewById(R.id.page4Select5).performClick();
        Intent subscribe = nextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), subscribe.getComponent().getClassName());
        assertEquals("guide", subscribe.getStringExtra(SubscribeActivity.KEY_FROM));
        assertTrue(guide.isFinishing());
    }
}
