/*
 * Checks, under Robolectric, that a VIEW intent carrying a link opens that link in a web tab, both
 * when the activity is first started and when the running activity receives a new intent. The
 * cold-start half waits until the last loaded URL equals the link. It then checks that the pending
 * URL held on TabHostFragment's companion is cleared, so a Home page built later does not load it
 * a second time. The running half sends a second VIEW intent through the same controller and
 * expects a different current tab, with the first tab still in the view model's list.
 */
package com.torvavel.browser.browser;

import static com.torvavel.browser.testsupport.Browsing.await;
import static com.torvavel.browser.testsupport.Browsing.currentTab;
import static com.torvavel.browser.testsupport.Browsing.host;
import static com.torvavel.browser.testsupport.Browsing.lastLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.browser.tab.TabFragment;
import com.torvavel.browser.browser.tab.TabHostFragment;
import com.torvavel.browser.testsupport.Browsing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A link opened from another app (VIEW intent) opens in a new web tab on the Home page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class LaunchViewIntentTest {

    @After
    public void noSavedTabs() {
        // Saved tabs are cleared after every test, so the next test does not restore the tabs
        // opened here.
        Browsing.clearTabs();
    }

    @Test
    public void viewIntentOpensTheLinkInANewWebTab() {
        // At start the Home page does not exist yet: the link waits in intentAddUrl.
        String first = "https://news.example/first";
        ActivityController<LaunchActivity> controller = Browsing.start(new Intent(Intent.ACTION_VIEW, Uri.parse(first)));
        LaunchActivity activity = controller.get();
        // Loading is asynchronous, so the test polls the last loaded URL rather than asserting
        // right after start.
        await("the first link", () -> first.equals(lastLoaded(activity)));
        assertTrue(host(activity).isVisible());
        TabFragment firstTab = currentTab(activity);
        assertEquals(first, firstTab.getTab().getCurrentUrl());
        assertNull("a later Home page does not open it again", TabHostFragment.Companion.getIntentAddUrl());

        // While running, the next link gets a tab of its own.
        String second = "https://weather.example/second";
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(second)));
        await("the second link", () -> second.equals(lastLoaded(activity)));
        // assertNotSame compares identity, so a new TabFragment must be current, not the first one
        // reused for the second URL.
        assertNotSame(firstTab, currentTab(activity));
        assertTrue(activity.getViewModel().getTabListLiveData().getValue().contains(firstTab.getTab()));
    }
}
