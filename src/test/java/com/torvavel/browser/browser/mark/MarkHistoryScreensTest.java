/*
 * Exercises the history, bookmark and combined history/bookmark screens plus the menu dialog,
 * seeding rows either through the DAO helpers or through the view models that record browsing.
 * Each test builds real activities with Robolectric, waits with waitFor for the database work to
 * reach the adapters, then clicks views and checks list contents, DAO contents, started intents
 * and activity results. setUp clears both tables and the prefs singleton and sets the guide flag
 * so launch goes straight to the main screen. tearDown drops the download and prefs singletons
 * that tests fill.
 */
package com.torvavel.browser.browser.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.AboutActivity;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.SearchViewModel;
import com.torvavel.browser.browser.download.DownloadActivity;
import com.torvavel.browser.browser.download.DownloadManager;
import com.torvavel.browser.browser.security.SecuritySettingActivity;
import com.torvavel.browser.browser.tab.TabHostFragment;
import com.torvavel.browser.browser.tab.TabViewModel;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.dao.DataDao;
import com.torvavel.browser.data.Download;
import com.torvavel.browser.data.History;
import com.torvavel.browser.data.Mark;
import com.torvavel.browser.data.Tab;
import com.torvavel.browser.databinding.MenuDialogBinding;
import com.torvavel.browser.dialog.CommonDialog;
import com.torvavel.browser.dialog.MenuDialog;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.torvavel.browser.testsupport.FeatureUi.holder;
import static com.torvavel.browser.testsupport.FeatureUi.waitFor;
import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** History, bookmarks, the combined screen and the menu dialog, on rows written by browsing or the DAO. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class MarkHistoryScreensTest {
    /**
     * One day in milliseconds (86,400,000); 2 * DAY puts a row on an earlier calendar date so it
     * gets its own header.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * The DAO comes from the shared static database, so rows persist across tests unless deleted
     * in setUp.
     */
    private final DataDao dao = AppDatabase.db.dataDao();

    @Before
    public void setUp() {
        // The main screen's start-up asks the backend for the default bot's options and shows a toast if it can't.
        Backend.start();
        // Dropping the singleton forces a fresh PrefsHelper; a true guide flag keeps
        // LaunchActivity from starting the first-run guide.
        PrefsHelper.instance = null;
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        // Both tables start empty so the exact list sizes asserted below hold.
        dao.deleteAllHistories();
        dao.deleteAllMarks();
    }

    @After
    public void tearDown() {
        // The menu test adds a running download to this singleton's list; clearing it stops the
        // badge count leaking into other tests.
        DownloadManager.instance = null;
        PrefsHelper.instance = null;
    }

    @Test
    public void historyFromSettingsListsBrowsedRowsNewestFirstAndOpensThePickedUrlInANewTab() throws Exception {
        addHistory("Old page", "https://old.example/", System.currentTimeMillis() - 2 * DAY);
        Tab tab = new Tab();
        tab.setName("Alpha page");
        tab.setCurrentUrl("https://alpha.example/");
        // Both view models write history for a tab, and the writes land later, so each one is
        // followed by polling the DAO count.
        new TabViewModel().addHistory(tab);
        waitFor("browsed row", () -> dao.getAllHistories().size() == 2);
        tab.setName("Beta page");
        tab.setCurrentUrl("https://beta.example/");
        new SearchViewModel().addHistory(tab);
        waitFor("second browsed row", () -> dao.getAllHistories().size() == 3);

        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The third bottom tab is the settings page, whose history entry starts HistoryActivity
        // for a result.
        launch.binding.llTab3.performClick();
        ShadowLooper.idleMainLooper();
        Fragment settings = launch.getSupportFragmentManager().findFragmentByTag(LaunchActivity.TabPage.TAB_SETTING.getTag());
        settings.requireView().findViewById(R.id.tvHistory).performClick();
        ShadowActivity.IntentForResult started = shadowOf(launch).getNextStartedActivityForResult();
        assertEquals(HistoryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(101, started.requestCode);

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, started.intent).setup().get();
        HistoryFragment fragment = (HistoryFragment) history.getSupportFragmentManager().findFragmentByTag("tag");
        // 5 rows = 3 pages plus 2 day headers: header, beta, alpha, header, old page, newest day
        // first.
        waitFor("history list", () -> fragment.adapter.list.size() == 5);
        List<History> rows = fragment.adapter.list;
        assertTrue(rows.get(0).showTitle);
        assertEquals("https://beta.example/", rows.get(1).url);
        assertEquals("https://alpha.example/", rows.get(2).url);
        assertTrue(rows.get(3).showTitle);
        assertEquals("https://old.example/", rows.get(4).url);
        // The two header rows carry different dates because the old row is two days back.
        assertFalse(rows.get(0).date.equals(rows.get(3).date));

        // Position 2 is the alpha row; clicking it finishes the screen with RESULT_OK and the url
        // as the "url" extra.
        holder(fragment.binding.rvList, 2).itemView.performClick();
        assertTrue(history.isFinishing());
        Intent data = shadowOf(history).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        assertEquals("https://alpha.example/", data.getStringExtra("url"));

        // Handing that result back to launch opens the url in a new tab on the home page, which
        // happens asynchronously, hence the poll on the current tab's url.
        shadowOf(launch).receiveResult(started.intent, Activity.RESULT_OK, data);
        waitFor("new tab with the url", () -> {
            TabHostFragment home = launch.getFragment(LaunchActivity.TabPage.TAB_HOME.getTag());
            return home != null && home.currentFragment() != null && home.currentFragment().getTab() != null
                    && "https://alpha.example/".equals(home.currentFragment().getTab().getCurrentUrl());
        });
    }

    @Test
    public void historyPagesOnlyAtTheBottomWithoutRepeatingTheDayAndSearchFilters() throws Exception {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 25; i++) {
            // Each row is i ms older than now, so site0 is the newest and site24 the oldest, all
            // with the same date string.
            addHistory("Page " + i, "https://site" + i + ".example/", now - i);
        }
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        HistoryFragment fragment = (HistoryFragment) history.getSupportFragmentManager().findFragmentByTag("tag");
        // 21 = one header plus a first page of 20 rows; the other 5 wait for a scroll to the
        // bottom.
        waitFor("first page", () -> fragment.adapter.list.size() == 21);
        RecyclerView rv = fragment.binding.rvList;

        // A short scroll that stops mid-list must not trigger loading the next page.
        rv.smoothScrollBy(0, 5);
        settle();
        assertEquals("a stop mid-list loads nothing", 21, fragment.adapter.list.size());

        // Jumping to the last row and then flinging far past it reaches the bottom, which is what
        // loads the rest.
        rv.scrollToPosition(20);
        settle();
        rv.smoothScrollBy(0, 100000);
        settle();
        // 26 = the same single header plus all 25 rows, so the appended page adds no second header
        // for the same day.
        waitFor("second page", () -> fragment.adapter.list.size() == 26);
        int headers = 0;
        for (History row : fragment.adapter.list) {
            headers += row.showTitle ? 1 : 0;
        }
        assertEquals("one header for one day", 1, headers);
        // These pin where the two end rows land in the merged list: site24 right after the header
        // and site0 last.
        assertEquals("https://site24.example/", fragment.adapter.list.get(1).url);
        assertEquals("https://site0.example/", fragment.adapter.list.get(25).url);

        fragment.binding.etSearch.setText("site7.");
        // 2 = the day header plus the single row whose url contains the search text.
        waitFor("search result", () -> fragment.adapter.list.size() == 2);
        assertEquals("https://site7.example/", fragment.adapter.list.get(1).url);
    }

    @Test
    public void historyDeleteDropsAnEmptiedDayAndClearAsksThenDeletesAll() throws Exception {
        long now = System.currentTimeMillis();
        // One row two days back and two rows today, giving two days.
        addHistory("Old", "https://old.example/", now - 2 * DAY);
        addHistory("Two", "https://two.example/", now - 1);
        addHistory("One", "https://one.example/", now);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        HistoryFragment fragment = (HistoryFragment) history.getSupportFragmentManager().findFragmentByTag("tag");
        // 5 = header, one, two, header, old.
        waitFor("list", () -> fragment.adapter.list.size() == 5);

        ((HistoryFragment.Adapter.Holder) holder(fragment.binding.rvList, 4)).ivClose.performClick();
        waitFor("old day gone with its header", () -> fragment.adapter.list.size() == 3);
        ((HistoryFragment.Adapter.Holder) holder(fragment.binding.rvList, 2)).ivClose.performClick();
        waitFor("row gone, its day kept", () -> fragment.adapter.list.size() == 2);
        assertTrue(fragment.adapter.list.get(0).showTitle);
        assertEquals("https://one.example/", fragment.adapter.list.get(1).url);
        assertEquals(1, dao.getAllHistories().size());

        // The right toolbar action does not clear at once; it opens a confirm dialog, and only its
        // action button deletes everything.
        history.binding.tvRight.performClick();
        ShadowLooper.idleMainLooper();
        CommonDialog dialog = latestDialog(CommonDialog.class);
        assertEquals("Do you want to delete all history records?", dialog.content);
        dialog.binding.tvAction.performClick();
        waitFor("all deleted", () -> fragment.adapter.list.isEmpty());
        assertTrue(dao.getAllHistories().isEmpty());
        // After clearing, the activity has RESULT_OK set even though it was not finished by a
        // pick.
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
    }

    @Test
    public void bookmarksFromSettingsSearchDeleteAndReturnTheUrl() throws Exception {
        addMark("News site", "https://news.example/");
        addMark("Mail site", "https://mail.example/");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        launch.binding.llTab3.performClick();
        ShadowLooper.idleMainLooper();
        launch.getSupportFragmentManager().findFragmentByTag(LaunchActivity.TabPage.TAB_SETTING.getTag())
                .requireView().findViewById(R.id.tvBookMark).performClick();
        ShadowActivity.IntentForResult started = shadowOf(launch).getNextStartedActivityForResult();
        assertEquals(MarkActivity.class.getName(), started.intent.getComponent().getClassName());
        // Bookmarks uses the same request code 101 as history from settings.
        assertEquals(101, started.requestCode);

        MarkActivity marks = Robolectric.buildActivity(MarkActivity.class, started.intent).setup().get();
        MarkFragment fragment = (MarkFragment) marks.getSupportFragmentManager().findFragmentByTag("tag");
        waitFor("bookmarks", () -> fragment.adapter.list.size() == 2);
        fragment.binding.etSearch.setText("mail");
        waitFor("search", () -> fragment.adapter.list.size() == 1);
        assertEquals("https://mail.example/", fragment.adapter.list.get(0).url);
        // Clearing the search text restores the full list, not just the last result.
        fragment.binding.etSearch.setText("");
        waitFor("all again", () -> fragment.adapter.list.size() == 2);

        ((MarkFragment.Adapter.Holder) holder(fragment.binding.rvList, 0)).ivClose.performClick();
        waitFor("deleted", () -> fragment.adapter.list.size() == 1 && dao.getAllMarks().size() == 1);
        String left = fragment.adapter.list.get(0).url;
        holder(fragment.binding.rvList, 0).itemView.performClick();
        assertTrue(marks.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(marks).getResultCode());
        assertEquals(left, shadowOf(marks).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void menuDialogItemsDoWhatTheyNameAndTheCombinedScreenReturnsAPick() throws Exception {
        addHistory("Gamma", "https://gamma.example/", System.currentTimeMillis());
        addMark("Delta", "https://delta.example/");
        Download running = new Download("http://localhost/x.bin", "", 10, "", "", "", 0);
        // The test sets state 2 on this download and expects the Download menu item's badge to
        // read 1.
        running.setState(2);
        DownloadManager.getInstance().downloads.add(running);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Discards activities launch started during its own setup, so each getNextStartedActivity
        // below returns the one a menu click started.
        shadowOf(launch).clearNextStartedActivities();

        List<String> labels = new ArrayList<>();
        for (int item = 0; item < 9; item++) {
            // A fresh dialog is shown for every item so each click starts from the same state.
            MenuDialog menu = new MenuDialog(launch);
            menu.show();
            ShadowLooper.idleMainLooper();
            View view = menuItem(menu, item);
            labels.add(((TextView) view.findViewById(R.id.tvContent)).getText().toString());
            if (item == 3) {
                assertEquals("1", ((TextView) view.findViewById(R.id.tvMenu1Count)).getText().toString());
                assertEquals(View.VISIBLE, view.findViewById(R.id.tvMenu1Count).getVisibility());
            }
            view.performClick();
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(launch).getNextStartedActivity();
            switch (item) {
                case 0:
                case 1:
                    assertEquals(MarkHistoryActivity.class.getName(), next.getComponent().getClassName());
                    // Recent Open opens the combined screen with type 1, Bookmarks with type 0.
                    assertEquals(item == 0 ? 1 : 0, next.getIntExtra("type", -1));
                    break;
                case 2: assertEquals(SecuritySettingActivity.class.getName(), next.getComponent().getClassName()); break;
                case 3: assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName()); break;
                case 4: assertEquals("App is already default browser", ShadowToast.getTextOfLatestToast()); break;
                case 5: assertEquals("mailto:feedback@mail.example", next.getDataString()); break;
                case 6: assertTrue(next.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download GPT browser")); break;
                case 8: assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName()); break;
                // Item 7 (Rate Us) is clicked and its label checked, but where it leads is not
                // asserted.
                default:
            }
        }
        assertEquals("[Recent Open, Bookmarks, Passcode, Download, Set as Default Browser, Feedback, Recommend, "
                + "Rate Us on Google Play, About GPT Browser]", labels.toString());

        // Type 1 opens the combined screen on its history page, index 0, with the history tab
        // selected.
        MarkHistoryActivity.show(launch, 1, 101);
        ShadowActivity.IntentForResult started = shadowOf(launch).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        MarkHistoryActivity combined = Robolectric.buildActivity(MarkHistoryActivity.class, started.intent).setup().get();
        assertEquals(0, combined.binding.viewPager.getCurrentItem());
        assertTrue(combined.binding.tvHistory.isSelected());
        HistoryFragment historyPage = page(combined, HistoryFragment.class);
        // 2 = one day header plus the Gamma row; the adapter is null until the page is created,
        // hence the null check.
        waitFor("history page", () -> historyPage.adapter != null && historyPage.adapter.list.size() == 2);
        combined.binding.tvMark.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, combined.binding.viewPager.getCurrentItem());
        MarkFragment markPage = page(combined, MarkFragment.class);
        waitFor("bookmark page", () -> markPage.adapter != null && markPage.adapter.list.size() == 1);
        // A bookmark pick on the combined screen returns its url the same way the stand-alone
        // screens do.
        holder(markPage.binding.rvList, 0).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(combined).getResultCode());
        assertEquals("https://delta.example/", shadowOf(combined).getResultIntent().getStringExtra("url"));
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment manager, failing
     * with the type's name if none is attached.
     */
    private static <T> T page(MarkHistoryActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View menuItem(MenuDialog menu, int item) {
        // The menu's pager holds 8 items on its first page and 1 on its second; item / 8 picks a
        // pager child, but children need not follow page order, so if the item count is not the
        // expected one the other child is used. Example: item 8 picks child 1 and expects 1 item;
        // if child 1 holds 8, child 0 is taken and holder 8 % 8 = 0 is returned.
        RecyclerView page = ((MenuDialogBinding) menu.binding).viewPager.getChildAt(item / 8).findViewById(R.id.rvList);
        if (page.getAdapter().getItemCount() != (item < 8 ? 8 : 1)) {
            page = ((MenuDialogBinding) menu.binding).viewPager.getChildAt(1 - item / 8).findViewById(R.id.rvList);
        }
        return holder(page, item % 8).itemView;
    }

    private void addHistory(String name, String url, long time) {
        History history = new History();
        history.name = name;
        history.url = url;
        history.time = time;
        // The date string is built from the same time using History.DATE_FORMAT; it is what the
        // list groups rows by under day headers.
        history.date = new SimpleDateFormat(History.DATE_FORMAT).format(time);
        dao.insertHistories(history);
    }

    private void addMark(String name, String url) {
        Mark mark = new Mark();
        mark.name = name;
        mark.url = url;
        dao.insertMarks(mark);
    }

    private static void settle() {
        // Advancing the main looper clock by 3 s lets smooth scrolls and the scroll listeners they
        // trigger run to the end.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }
}
