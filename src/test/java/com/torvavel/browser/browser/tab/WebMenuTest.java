/*
 * Drives the page menu and the main menu of the browser under Robolectric. The first test opens a
 * page from a VIEW intent and waits until the tab reports that page as loaded. It then opens the
 * page menu through the toolbar's more button three times: refresh must reload the web view, share
 * must start a SEND intent carrying the page URL, and bookmark must write a row to the database.
 * The second test seeds the shared download manager with one download and checks that the main
 * menu's count badge appears with "1". Saved tabs are cleared after each test so the next start
 * finds none.
 */
package com.torvavel.browser.browser.tab;

import static com.torvavel.browser.testsupport.Browsing.await;
import static com.torvavel.browser.testsupport.Browsing.currentTab;
import static com.torvavel.browser.testsupport.Browsing.idle;
import static com.torvavel.browser.testsupport.Browsing.lastLoaded;
import static com.torvavel.browser.testsupport.Browsing.webView;
import static com.torvavel.browser.testsupport.FeatureUi.holder;
import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.download.DownloadManager;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.data.Mark;
import com.torvavel.browser.databinding.MenuDialogBinding;
import com.torvavel.browser.dialog.MenuDialog;
import com.torvavel.browser.dialog.WebMenuDialog;
import com.torvavel.browser.testsupport.Browsing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The page menu (toolbar "more"): refresh, share and bookmark the page; the menu closes after each. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class WebMenuTest {

    @After
    public void noSavedTabs() {
        Browsing.clearTabs();
    }

    @Test
    public void menuRefreshesSharesAndBookmarksThePage() {
        // The nanoTime suffix makes the URL unique per run, so the bookmark lookup cannot match a
        // row left by an earlier test.
        String url = "https://menu.example/" + System.nanoTime();
        LaunchActivity activity = Browsing.start(new Intent(Intent.ACTION_VIEW, Uri.parse(url))).get();
        // The page loads asynchronously, so the test polls the last loaded URL instead of idling
        // once.
        await("the page", () -> url.equals(lastLoaded(activity)));
        View more = currentTab(activity).requireView().findViewById(R.id.ivMore);

        Dialog menu = open(more);
        menu.findViewById(R.id.llRefresh).performClick();
        // The shadow counts reload calls on the tab's web view, so exactly one means the menu item
        // triggered a single reload.
        assertEquals(1, shadowOf(webView(activity)).getReloadInvocations());
        assertFalse(menu.isShowing());

        // Each action needs a fresh open, because the menu is dismissed after every click.
        open(more).findViewById(R.id.llShare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(menu.isShowing());

        open(more).findViewById(R.id.llMark).performClick();
        assertFalse(menu.isShowing());
        // The bookmark is saved in the background, so the test polls the marks table until a row
        // with this URL shows up.
        await("the bookmark", () -> {
            for (Mark mark : AppDatabase.db.dataDao().getAllMarks()) {
                if (url.equals(mark.url)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theMainMenuRefreshesItsDownloadCount() {
        // Nulling the singleton makes getInstance build a fresh manager with an empty download
        // list, so the badge starts hidden.
        DownloadManager.instance = null;
        MenuDialog menu = new MenuDialog(Browsing.start(new Intent(Intent.ACTION_MAIN)).get());
        menu.show();
        idle();
        // The view pager's first child is the first page of menu entries, and its RecyclerView
        // holds the entries; the holder at position 3 carries the count badge.
        RecyclerView firstPage = ((ViewGroup) ((MenuDialogBinding) menu.binding).viewPager.getChildAt(0)).findViewById(R.id.rvList);
        assertEquals(View.GONE, holder(firstPage, 3).itemView.findViewById(R.id.tvMenu1Count).getVisibility());
        Download running = new Download("https://files.example/a.pdf", "application/pdf", 0, "", "", "", 0);
        // With state 2 the download is counted by refreshDownloadCount, as the later assertion of
        // "1" shows.
        running.setState(2);
        DownloadManager.getInstance().downloads.add(running);
        menu.refreshDownloadCount();
        // The holder is looked up again after the refresh, in case the adapter rebound the row.
        TextView count = holder(firstPage, 3).itemView.findViewById(R.id.tvMenu1Count);
        // The singleton is reset before the assertions, so a failing assertion does not leave the
        // seeded download behind for later tests.
        DownloadManager.instance = null;
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
    }

    /**
     * Clicks the more button and idles the main looper so the posted work runs. It then returns
     * the newest WebMenuDialog after asserting that the dialog exists and is showing.
     */
    private static Dialog open(View more) {
        more.performClick();
        idle();
        Dialog menu = latestDialog(WebMenuDialog.class);
        assertTrue(menu != null && menu.isShowing());
        return menu;
    }
}
