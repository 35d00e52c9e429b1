/*
 * Launches LaunchActivity with a launcher intent and checks three start-up results: the push token
 * appears among the tokens the backend recorded, the promo banner data lands in FlowPrefs, and the
 * ad config fills the interstitial, banner and native banner slots of AdPosition.
 */
package com.torvavel.browser.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;
import com.torvavel.adlibrary.AdPosition;
import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.utils.PrefsHelper;
import com.torvavel.linearflow.FlowPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/**
 * At start the app reads the ad config (/adSplit, from BrowserApp) and the promo (/app, LaunchActivity.onResume)
 * from the stand-in and registers its push token (/reg, FcmTokenCompleteListener).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class LaunchBackendTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void startReadsAdConfigAndPromoAndRegistersPushToken() throws Exception {
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        Robolectric.buildActivity(LaunchActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // getResult reads the token task at once, so the task must already be complete here.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertTrue(Backend.awaitRecorded("tokens", token));

        // Polls for up to 20 s, idling the main looper every 100 ms, until the promo and the
        // banner ids have both arrived; if time runs out, the asserts below show which one is
        // missing.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end
                && (!FlowPrefs.getPref("flow_banner_data").contains("Note Keeper") || AdPosition.BANNER1.getAdUnitIds().isEmpty()); Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(FlowPrefs.getPref("flow_banner_data").contains("\"package_name\": \"com.example.notekeeper\""));
        assertEquals(Arrays.asList("stand-in/interstitial-1", "stand-in/interstitial-2"), AdPosition.INTERSTITIAL.getAdUnitIds());
        assertEquals(Collections.singletonList("stand-in/banner-1"), AdPosition.BANNER1.getAdUnitIds());
        // 45 s is the native banner interval from the same config.
        assertEquals(45, AdPosition.NATIVE_BANNER.getIntervalSeconds());
    }
}
