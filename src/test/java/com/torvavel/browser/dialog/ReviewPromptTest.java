/*
 * Each test starts from preferences that mark the guide as seen, set the subscribe screen day
 * count to 1 and mark the prompt as not yet shown. It then launches LaunchActivity, takes the
 * first PreReviewDialog among the shown dialogs and clicks a star. Three stars lead to a feedback
 * mail, and a second launch adds no new prompt. Five stars start the in-app review through the
 * shadowed review manager factory, and the test reads that shadow's static counter of launched
 * flows.
 */
package com.torvavel.browser.dialog;

import static com.torvavel.browser.testsupport.BillingStore.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.testsupport.ShadowReviewManagerFactory;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The review prompt LaunchActivity shows once, on the day counted as the first subscribe-screen day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class, shadows = ShadowReviewManagerFactory.class,
        instrumentedPackages = "com.google.android.play.core.review")
public class ReviewPromptTest {

    @Before
    public void countedDay() {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // Setting guide3_show to true matches the setup the other LaunchActivity tests use to keep
        // the guide out of the way.
        prefs.putBoolean("guide3_show", true);
        prefs.putLong("subscribe_show_days", 1);
        // The flag starts false so the launch may show the prompt; launchAndRate asserts that
        // showing it flips the flag to true.
        prefs.putBoolean("show_review_dialog", false);
    }

    /** The review prompts shown so far (a cached promo dialog may show beside them). */
    private static List<PreReviewDialog> prompts() {
        // ShadowDialog lists every dialog shown in the test, so the list is filtered by type.
        List<PreReviewDialog> prompts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof PreReviewDialog) prompts.add((PreReviewDialog) dialog);
        }
        return prompts;
    }

    private static PreReviewDialog launchAndRate(int star) {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // get(0) takes the first prompt; if none was shown, the test fails here with an index
        // error.
        PreReviewDialog dialog = prompts().get(0);
        assertTrue(dialog.isShowing());
        // The bottom slide animation style is checked on the window attributes.
        assertEquals(R.style.Dialog_Alpha_Bottom_Anim, dialog.getWindow().getAttributes().windowAnimations);
        assertTrue(PrefsHelper.getInstance().getBoolean("show_review_dialog"));
        // star is a view id such as R.id.rate3, clicked as a user would tap that star.
        dialog.findViewById(star).performClick();
        return dialog;
    }

    private static String text(PreReviewDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void belowFiveStarsFeedbackSendsMailAndThePromptIsShownOnce() {
        PreReviewDialog dialog = launchAndRate(R.id.rate3);
        assertEquals("Thanks for Your rating!", text(dialog, R.id.textView));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvFeedback).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tvRateGoogle).getVisibility());
        while (nextStartedActivity() != null) ;
        dialog.findViewById(R.id.tvFeedback).performClick();
        Intent mail = nextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail is a SENDTO intent whose mailto URI already carries the subject.
        assertTrue(mail.getDataString().startsWith("mailto:feedback@mail.example?subject=Ask ChatAI Feedback"));
        assertFalse(dialog.isShowing());

        // The flag is now true, so a second launch must not add another prompt and exactly one
        // stays listed.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals(1, prompts().size());
    }

    @Test
    public void fiveStarsStartTheInAppReview() {
        PreReviewDialog dialog = launchAndRate(R.id.rate5);
        assertEquals("Much Appreciated!", text(dialog, R.id.textView));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvRateGoogle).getVisibility());
        // The counter is static on the shadow, so it is reset before the click.
        ShadowReviewManagerFactory.launchedFlows = 0;
        dialog.findViewById(R.id.tvRateGoogle).performClick();
        // The review flow completes through posted tasks, so the main looper is idled before the
        // count is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowReviewManagerFactory.launchedFlows);
        assertFalse(dialog.isShowing());
    }
}
