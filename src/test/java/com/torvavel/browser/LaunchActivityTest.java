/*
 * Launches LaunchActivity under Robolectric with the launcher intent and checks the bottom tab
 * bar. It then switches to the Home tab and checks that the Home fragment is shown.
 */
package com.torvavel.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.tab.TabHostFragment;
import com.torvavel.browser.databinding.LaunchActivityBinding;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class LaunchActivityTest {

    @Test
    public void startsWithBottomBarAndOpensHomePage() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Written before the activity is built, so the flag is already stored when LaunchActivity
        // starts.
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        // Runs the work posted to the main looper during setup, so the views are settled before
        // the asserts.
        ShadowLooper.idleMainLooper();
        LaunchActivityBinding binding = activity.binding;
        assertEquals(View.VISIBLE, binding.llBottom.getVisibility());
        assertEquals("ChatAI", binding.tvTab1.getText().toString());
        assertEquals("Assistants", binding.tvTabBot.getText().toString());
        assertEquals("Home", binding.tvTab2.getText().toString());
        assertEquals("Settings", binding.tvTab3.getText().toString());

        // Idling after the click lets any posted fragment transaction commit before the lookup.
        binding.llTab2.performClick();
        ShadowLooper.idleMainLooper();
        Fragment home = activity.getSupportFragmentManager()
                .findFragmentByTag(LaunchActivity.TabPage.TAB_HOME.getTag());
        assertNotNull(home);
        assertTrue(home instanceof TabHostFragment);
        // isVisible requires the fragment to be added and shown with a visible view, so a fragment
        // that is added but hidden fails here.
        assertTrue(home.isVisible());
    }
}
