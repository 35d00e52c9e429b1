package com.torvavel.browser.widget;

import static com.torvavel.browser.testsupport.Browsing.await;
import static com.torvavel.browser.testsupport.Browsing.lastLoaded;
import static com.torvavel.browser.testsupport.Browsing.webView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.dialog.DownloadDialog;
import com.torvavel.browser.testsupport.Browsing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;


/** The page's web view: "Save Picture" on a long-pressed image, the Ask AI and Search selection actions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class PageWebViewTest {

    @After
    public void noSavedTabs() {
        Browsing.clearTabs();
    }

    private static final String PAGE = "https://gallery.example/";

    @Test
    public void longPressOnAnImageOffersSavePicture() {
        LaunchActivity activity = Browsing.start(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).get();
        await("the page", () -> PAGE.equals(lastLoaded(activity)));
        CustomWebView webView = webView(activity);
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://img.example/cat.jpg"));

        assertTrue(shadowOf(webView).getOnLongClickListener().onLongClick(webView));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save Picture", shadowOf(choice).getItems()[0].toString());
        shadowOf(choice).clickOnItem(0);
        await("the download prompt", () -> ShadowDialog.getLatestDialog() instanceof DownloadDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("https://img.example/cat.jpg", ((DownloadDialog) prompt).download.getDownloadUrl());
    }

    @Test
    public void selectionActionsAskAiAndSearch() {
        ActivityController<LaunchActivity> controller = Browsing.start(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)));
        LaunchActivity activity = controller.get();
        await("the page", () -> PAGE.equals(lastLoaded(activity)));
        CustomWebView webView = webView(activity);
        String askAi = activity.getString(R.string.process_item1);
        String search = activity.getString(R.string.process_item2);

        // The chosen action asks the page for the selection, which the page hands to the bridge.
        new ActionModeCallbackWrapper(webView, new NoAction()).onActionItemClicked(null, new RoboMenuItem().setTitle(askAi));
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("CustomMenuJSInterface.callback("));
        CustomWebView.JavascriptCallbackBridge bridge = (CustomWebView.JavascriptCallbackBridge) shadowOf(webView).getJavascriptInterface("CustomMenuJSInterface");

        shadowOf(activity).clearNextStartedActivities();
        bridge.callback("tab groups", askAi);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertNull(chat.getData());
        assertEquals("tab groups", chat.getStringExtra(LaunchActivity.ARGUMENT_STRING_AI_MSG));

        bridge.callback("tab groups", search);
        Intent searchTab = shadowOf(activity).getNextStartedActivity();
        controller.newIntent(searchTab);
        await("the search tab", () -> "https://www.google.com/search?q=tab%20groups".equals(lastLoaded(activity)));
    }

    private static final class NoAction implements ActionMode.Callback {
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return true;
        }

        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        public void onDestroyActionMode(ActionMode mode) {
        }
    }
}
