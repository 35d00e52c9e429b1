/*
 * Robolectric tests of the web view shown by a tab opened with a VIEW intent for one fixed page.
 * One test sets an image hit-test result, long-presses, and checks that the first choice opens a
 * download prompt for that image URL. The other builds a selection menu from the PROCESS_TEXT
 * activities that the package manager resolves and filters it through ActionModeCallbackWrapper.
 * It then taps each kept item with tap(), which answers the page script through the JavaScript
 * bridge and returns the started intent. Ask AI must end in a stored chat reply, and Search in a
 * search URL loaded in the tab.
 */
package com.torvavel.browser.widget;

import static com.torvavel.browser.testsupport.Browsing.await;
import static com.torvavel.browser.testsupport.Browsing.lastLoaded;
import static com.torvavel.browser.testsupport.Browsing.webView;
import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.Chat;
import com.torvavel.browser.dialog.DownloadDialog;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.testsupport.Browsing;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


/** The page's web view: "Save Picture" on a long-pressed image, the Ask AI and Search selection actions (PROCESS_TEXT entries). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class PageWebViewTest {

    /**
     * Runs after every test, so that tabs saved here are not restored by a later start that keeps
     * saved tabs.
     */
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
        // The hit-test result is set before the long-click, so the listener sees an image under
        // the press.
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://img.example/cat.jpg"));

        // True means the listener consumed the press; its choice list must offer Save Picture as
        // item 0.
        assertTrue(shadowOf(webView).getOnLongClickListener().onLongClick(webView));
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Save Picture", shadowOf(choice).getItems()[0].toString());
        shadowOf(choice).clickOnItem(0);
        // The prompt can come from posted work, so this polls for a showing DownloadDialog by type
        // rather than taking the newest dialog.
        await("the download prompt", () -> latestDialog(DownloadDialog.class) != null
                && latestDialog(DownloadDialog.class).isShowing());
        Dialog prompt = latestDialog(DownloadDialog.class);
        assertEquals("https://img.example/cat.jpg", ((DownloadDialog) prompt).download.getDownloadUrl());
    }

    @Test
    public void selectionMenuOffersAskAiAndSearchFromTheManifestAndRoutesThem() throws Exception {
        // Leases or launches the backend process before the activity starts, since the Ask AI step
        // waits for a reply stored in the database.
        Backend.start();
        ActivityController<LaunchActivity> controller = Browsing.start(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)));
        LaunchActivity activity = controller.get();
        await("the page", () -> PAGE.equals(lastLoaded(activity)));
        CustomWebView webView = webView(activity);
        String askAi = activity.getString(R.string.process_item1);
        String search = activity.getString(R.string.process_item2);

        // As the system builds a selection menu: one id-0 item per PROCESS_TEXT entry, titled with its label.
        PackageManager pm = activity.getPackageManager();
        Intent processText = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain");
        RoboMenu menu = new RoboMenu(activity);
        // Each resolved entry becomes an item with id 0 and order 100, titled by its label and
        // carrying an explicit intent to that activity. After onPrepareActionMode, only the app's
        // two labels may stay visible, in that order.
        for (ResolveInfo entry : pm.queryIntentActivities(processText, 0)) {
            menu.add(Menu.NONE, Menu.NONE, 100, entry.loadLabel(pm)).setIntent(new Intent(processText)
                    .setClassName(entry.activityInfo.packageName, entry.activityInfo.name));
        }
        // NoAction returns true from create and prepare and false from clicks, so any hiding or
        // routing seen here comes from the wrapper.
        ActionModeCallbackWrapper wrapper = new ActionModeCallbackWrapper(webView, new NoAction());
        wrapper.onPrepareActionMode(null, menu);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                shown.add(menu.getItem(i).getTitle().toString());
            }
        }
        assertEquals(List.of(askAi, search), shown);

        // The system starts the item's own intent, which LaunchActivity takes quietly; the page hands the
        // selection and the item's title to the bridge.
        controller.newIntent(menu.getItem(0).getIntent());
        // For the selection "tab groups", the reply awaited below holds the words reversed:
        // "Backwards: groups tab".
        Intent chat = tap(wrapper, webView, menu.getItem(0), "tab groups");
        assertNull(chat.getData());
        controller.newIntent(chat);
        await("the reply", () -> {
            Chat latest = AppDatabase.db.dataDao().getLatestChat();
            return latest != null && latest.getContent().contains("Backwards: groups tab");
        });

        controller.newIntent(tap(wrapper, webView, menu.getItem(1), "tab groups"));
        // The search item builds its URL from the selection, encoding the space in "tab groups" as
        // %20.
        await("the search tab", () -> "https://www.google.com/search?q=tab%20groups".equals(lastLoaded(activity)));
    }

    /** Taps a menu item and answers the page script it runs with the selection; returns the intent started. */
    private static Intent tap(ActionModeCallbackWrapper wrapper, CustomWebView webView, MenuItem item, String selection)
            throws JSONException {
        wrapper.onActionItemClicked(null, item);
        // Runs 300 ms of main-looper time, so work posted by the click has run before the last
        // evaluated script is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "CustomMenuJSInterface.callback(window.getSelection().toString(), ";
        assertTrue(script, script.contains(prefix));
        // The text between the prefix and the closing ");})()" is a JSON string literal. For
        // example, a script ending in `, "T");})()` gives the slice `"T"`, and wrapping it in
        // brackets makes the array ["T"], whose element 0 is the unescaped title T.
        String title = new JSONArray("[" + script.substring(script.indexOf(prefix) + prefix.length(), script.lastIndexOf(");})()")) + "]").getString(0);
        ((CustomWebView.JavascriptCallbackBridge) shadowOf(webView).getJavascriptInterface("CustomMenuJSInterface"))
                .callback(selection, title);
        // The web view's context is cast to Activity; its shadow returns the next intent started,
        // or null when none was started.
        return shadowOf((Activity) webView.getContext()).getNextStartedActivity();
    }

    /**
     * Callback that keeps every menu and consumes no click, leaving the menu handling to the
     * wrapper.
     */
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
