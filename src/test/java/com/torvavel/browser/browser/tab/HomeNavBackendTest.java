/*
 * Runs the home page and TabViewModel against the Backend test server. The first test launches
 * LaunchActivity, switches to Home and polls the rendered texts until the served navigation and
 * the served apps appear. It also checks that the bundled list was replaced. The second test
 * reports a visit and waits for Backend to record it. Backend is started once for the class, and
 * both tests depend on it.
 */
package com.torvavel.browser.browser.tab;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.StartRunner;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The Home page shows the navigation from the stand-in's /browser/index and the recommended apps from /apps;
 * TabViewModel reports a visited page to /browser/visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class HomeNavBackendTest {

    /**
     * Runs once before any test in the class, so the server is already listening when the activity
     * starts and its first requests go out.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void homePageShowsNavigationAndAppsFromTheStandIn() throws Exception {
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // llTab2 is the bottom-bar Home entry; tapping it shows the page whose navigation is
        // loaded.
        activity.binding.llTab2.performClick();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // Polls for up to 20 seconds, sleeping 100 ms between passes. Each pass idles the main
        // looper so posted results reach the views, then re-collects every visible text. It stops
        // early once both a served site and a served app are on screen; on timeout the asserts
        // below fail and print the collected texts.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && !(texts.contains("City Maps") && texts.contains("Step Counter")); Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            texts.clear();
            StartRunner.collectTexts(root, texts);
        }
        assertTrue(texts.toString(), texts.contains("Tools") && texts.contains("City Maps"));
        assertTrue(texts.toString(), texts.contains("Pocket Calculator") && texts.contains("Step Counter"));
        // The bundled home.json list is replaced by the served one.
        assertFalse(texts.contains("Example Org"));
    }

    @Test
    public void visitIsReported() throws Exception {
        // The nanoTime suffix makes the URL unique to this run, so awaitRecorded cannot match a
        // visit recorded by an earlier test or run.
        String url = "https://visited.example/page-" + System.nanoTime();
        new TabViewModel().visitWeb(url);
        assertTrue(Backend.awaitRecorded("visits", url));
    }
}
