/*
 * Opens AboutActivity and checks the version text. Tapping privacy and then terms each starts
 * LaunchActivity with the page address as the intent's data, and back finishes the screen.
 */
package com.torvavel.browser.browser;

import static com.torvavel.browser.testsupport.BillingStore.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** About: the version, and the privacy/terms links opened in the browser through LaunchActivity.start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class AboutScreenTest {

    @Test
    public void showsTheVersionAndOpensTheLinksInTheBrowser() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v1.0", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        activity.findViewById(R.id.tvPrivacy).performClick();
        // The intent started by the privacy click, read before the terms click so each link is
        // checked on its own.
        Intent privacy = nextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://legal.example/browser/GPT_Browser_Privacy.html", privacy.getDataString());
        activity.findViewById(R.id.tvTerms).performClick();
        assertEquals("https://legal.example/browser/GPT_Browser_License.html", nextStartedActivity().getDataString());
        // Back finishes the activity itself instead of starting anything.
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
