/*
 * Exercises one web page tab end to end under Robolectric. Most tests call open, which starts
 * LaunchActivity with a VIEW intent and waits until the tab reports that URL as loaded. From there
 * the tests either fire the web view's client and chrome client callbacks by hand or feed in
 * clicks and touch events. They then read the tab's views, the shadow web view's reload, back and
 * forward counters, toasts and the activities that were started. History rows are read back from
 * the app database through history, and swipe builds a timed horizontal gesture. Saved tabs are
 * cleared after each test.
 */
package com.torvavel.browser.browser.tab;

import static com.torvavel.browser.testsupport.Browsing.await;
import static com.torvavel.browser.testsupport.Browsing.currentTab;
import static com.torvavel.browser.testsupport.Browsing.find;
import static com.torvavel.browser.testsupport.Browsing.idle;
import static com.torvavel.browser.testsupport.Browsing.lastLoaded;
import static com.torvavel.browser.testsupport.Browsing.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.History;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.testsupport.Browsing;
import com.torvavel.browser.widget.CustomWebView;
import com.torvavel.browser.widget.GestureGroupView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

/** A web page in a tab: load, progress, title and icon, history, back, swipes, toolbar and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class WebPageTest {

    @After
    public void noSavedTabs() {
        Browsing.clearTabs();
    }

    /**
     * Shared start-up for the tests that need a loaded page; the wait is needed because the load
     * finishes asynchronously.
     */
    private static LaunchActivity open(String url) {
        LaunchActivity activity = Browsing.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url))).get();
        await("the page", () -> url.equals(lastLoaded(activity)));
        return activity;
    }

    @Test
    public void pageShowsProgressTitleAndIconAndIsWrittenToHistory() throws Exception {
        // Starts the local backend so the visit reported at page start can be recorded and awaited
        // below.
        Backend.start();
        String url = "https://page.example/" + System.nanoTime();
        LaunchActivity activity = open(url);
        CustomWebView webView = webView(activity);
        // The clients are taken from the shadow so the test can fire page callbacks directly
        // instead of loading real content.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        View page = currentTab(activity).requireView().findViewById(R.id.llRoot);
        ProgressBar progress = page.findViewById(R.id.progress);

        client.onPageStarted(webView, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // A page start makes the bar visible at 10 before any real progress arrives.
        assertEquals(10, progress.getProgress());
        // awaitRecorded blocks until the backend lists this URL under "visits", which shows that a
        // visit is reported as soon as the page starts.
        assertTrue(Backend.awaitRecorded("visits", url));
        chrome.onProgressChanged(webView, 60);
        assertEquals(60, progress.getProgress());
        chrome.onReceivedTitle(webView, "Page Title");
        assertEquals("Page Title", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        // The title also updates the tab's model, not only the toolbar view.
        assertEquals("Page Title", currentTab(activity).getTab().getName());
        Bitmap icon = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        chrome.onReceivedIcon(webView, icon);
        // assertSame checks that the very bitmap passed to onReceivedIcon ends up in the logo.
        assertSame(icon, ((BitmapDrawable) ((ImageView) page.findViewById(R.id.ivLogo)).getDrawable()).getBitmap());
        client.onPageFinished(webView, url);
        assertEquals(View.GONE, progress.getVisibility());

        // The history row is written in the background, so the test polls for it before reading
        // it.
        await("the history row", () -> history(url) != null);
        History row = history(url);
        // The row's date is today's date in yyyyMMdd form and its time is a millisecond timestamp;
        // the 60 second window allows for a slow run while still proving the time was taken at the
        // visit.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), row.date);
        assertTrue(System.currentTimeMillis() - row.time < 60_000);
    }

    @Test
    public void privatePageIsNotWrittenToHistory() throws Exception {
        String secret = "https://secret.example/" + System.nanoTime();
        LaunchActivity activity = Browsing.startHome().get();
        // Passing true opens the tab as private, which is the only difference from the public page
        // test.
        activity.addWebTab(true, secret, secret);
        await("the private page", () -> secret.equals(lastLoaded(activity)));
        // A history row is written in the background within moments of the page being shown.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of idling and 100 ms sleeps allow about two seconds for a background
            // write, so a missing row means that none was written.
            idle();
            Thread.sleep(100);
        }
        assertNull(history(secret));
    }

    @Test
    public void backGoesBackInThePageThenHomeAndAHiddenTabDoesNotCatchBack() {
        // The controller is kept so that a later intent can be delivered to the same activity.
        ActivityController<LaunchActivity> controller = Browsing.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://one.example/")));
        LaunchActivity activity = controller.get();
        await("the page", () -> "https://one.example/".equals(lastLoaded(activity)));
        CustomWebView webView = webView(activity);
        // Two pushed entries give the shadow web view a back entry, so the first Back can go back
        // within the page.
        shadowOf(webView).pushEntryToHistory("https://one.example/");
        shadowOf(webView).pushEntryToHistory("https://one.example/next");

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // The page stays visible after going back in its own history.
        assertEquals(View.VISIBLE, currentTab(activity).requireView().findViewById(R.id.llRoot).getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        // With no back entry left, Back hides the page layout and returns the tab to its home URL
        // instead of leaving the app.
        assertEquals(View.GONE, currentTab(activity).requireView().findViewById(R.id.llRoot).getVisibility());
        assertEquals("/home", currentTab(activity).getTab().getCurrentUrl());

        // Another page, then the Settings page: Back there leaves the app and the hidden page stays as it was.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://two.example/")));
        // newIntent delivers the VIEW intent to the running activity, which loads the new page
        // asynchronously.
        await("the second page", () -> "https://two.example/".equals(lastLoaded(activity)));
        CustomWebView second = webView(activity);
        shadowOf(second).pushEntryToHistory("https://two.example/");
        shadowOf(second).pushEntryToHistory("https://two.example/next");
        // The third bottom tab hides the page while the page still has a back entry.
        activity.binding.llTab3.performClick();
        idle();
        // Earlier starts are cleared, so the next started activity read below is the one caused by
        // this Back.
        shadowOf(activity).clearNextStartedActivities();
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Zero goBack calls shows that the hidden tab did not handle Back, even though its page
        // has a back entry.
        assertEquals(0, shadowOf(second).getGoBackInvocations());
        // Leaving the app shows up as a started intent with the HOME category.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void swipeGoesBackOrForwardOnlyWhenFastEnough() {
        LaunchActivity activity = open("https://swipe.example/");
        CustomWebView webView = webView(activity);
        shadowOf(webView).pushEntryToHistory("https://swipe.example/");
        shadowOf(webView).pushEntryToHistory("https://swipe.example/next");
        // The gesture view is looked up by class in the tab's view tree, and swipes are fed to its
        // intercept method.
        GestureGroupView gestures = find(currentTab(activity).requireView(), GestureGroupView.class);

        // A 280 px swipe spread over 800 ms is too slow and must not go back.
        swipe(gestures, 20, 300, 800);
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        // The same distance in 50 ms is fast enough, so the page goes back once and a toast
        // confirms it.
        swipe(gestures, 20, 300, 50);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals("Go backward", ShadowToast.getTextOfLatestToast());
        // A right-to-left swipe goes forward, and the forward counter is separate from the back
        // counter, so 1 counts this swipe alone.
        swipe(gestures, 300, 20, 50);
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        assertEquals("Go forward", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void toolbarRefreshTabCountAndBack() throws Exception {
        LaunchActivity activity = open("https://toolbar.example/");
        CustomWebView webView = webView(activity);
        TabFragment tab = currentTab(activity);
        View page = tab.requireView().findViewById(R.id.llRoot);

        // The swipe refresh layout has no public getter for its listener, so reflection reads the
        // private mListener field and calls onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.refreshLayout))).onRefresh();
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        page.findViewById(R.id.llTabCount).performClick();
        // The tab switcher fragment is added asynchronously, so the test waits until it exists and
        // is visible.
        await("the tab switcher", () -> activity.getFragment(LaunchActivity.TabPage.TAB_TABS.getTag()) != null
                && activity.getFragment(LaunchActivity.TabPage.TAB_TABS.getTag()).isVisible());
        assertEquals(View.GONE, activity.binding.llBottom.getVisibility());
        // Opening the switcher captures a snapshot of the page into the tab.
        assertTrue(tab.getTab().getCacheBitmap() != null);

        // Returning to the home bottom tab shows the page again, so its own Back button can be
        // clicked.
        activity.selectTab(LaunchActivity.TabPage.TAB_HOME.getTag(), true);
        idle();
        // The toolbar Back leaves the page for the tab's home view; it does not go back in the
        // page's history.
        page.findViewById(R.id.btnBack).performClick();
        assertEquals(View.GONE, page.getVisibility());
        assertEquals("/home", tab.getTab().getCurrentUrl());
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.homeView).getVisibility());
    }

    @Test
    public void leavingFullscreenTellsThePageOnce() {
        LaunchActivity activity = open("https://video.example/");
        WebChromeClient chrome = shadowOf(webView(activity)).getWebChromeClient();
        int[] hidden = {0};
        // The callback counts how often the page is told that fullscreen ended.
        chrome.onShowCustomView(new FrameLayout(activity), () -> hidden[0]++);
        chrome.onHideCustomView();
        // The second hide arrives with no custom view showing, so the count must stay at one.
        chrome.onHideCustomView();
        assertEquals(1, hidden[0]);
    }

    /**
     * Scans every history row and returns the first one with this URL, or null if none matches.
     */
    private static History history(String url) {
        for (History row : AppDatabase.db.dataDao().getAllHistories()) {
            if (url.equals(row.url)) {
                return row;
            }
        }
        return null;
    }

    /** A horizontal swipe from x0 to x1 taking the given time, as the touch events reach the gesture view. */
    private static void swipe(GestureGroupView view, float x0, float x1, long millis) {
        // All events share one down time, and the event times are offsets from it, which is how
        // the swipe's duration reaches the gesture view.
        long down = SystemClock.uptimeMillis();
        view.onInterceptTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, 200, 0));
        // There are ten moves at equal steps; for x0 = 20, x1 = 300 and millis = 50, the fifth
        // move is at x 160 and at time down + 25.
        for (int i = 1; i <= 10; i++) {
            view.onInterceptTouchEvent(MotionEvent.obtain(down, down + millis * i / 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, 200, 0));
        }
        view.onInterceptTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x1, 200, 0));
        // Runs any posted navigation or toast triggered by the gesture.
        idle();
    }
}
