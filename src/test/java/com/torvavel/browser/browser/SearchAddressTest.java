/*
 * Drives SearchActivity both on its own and through LaunchActivity's search box. It checks how
 * typed text becomes a URL, how search history rows are written, listed and deleted, and what the
 * clipboard and Ask AI cards do. Most tests go through go(), which types text, fires IME_ACTION_GO
 * and requires the screen to finish, and url(), which reads the URL extra from the result intent.
 * History lives in the app database, so clearHistory empties it before each test, and history
 * assertions poll because rows are written asynchronously. Saved tabs are cleared after each test.
 */
package com.torvavel.browser.browser;

import static com.torvavel.browser.testsupport.Browsing.await;
import static com.torvavel.browser.testsupport.Browsing.currentTab;
import static com.torvavel.browser.testsupport.Browsing.idle;
import static com.torvavel.browser.testsupport.Browsing.lastLoaded;
import static com.torvavel.browser.testsupport.Browsing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.tab.TabFragment;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.dao.DataDao;
import com.torvavel.browser.data.SearchHistory;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.testsupport.Browsing;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/** The address/search screen: what the typed text becomes, search history, the clipboard and "Ask AI" cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class SearchAddressTest {

    @After
    public void noSavedTabs() {
        Browsing.clearTabs();
    }

    @Before
    public void clearHistory() {
        // Every stored row is deleted one by one through the DAO, so each test counts history rows
        // from zero.
        DataDao dao = AppDatabase.db.dataDao();
        for (SearchHistory row : dao.getSearchHistories()) {
            dao.deleteSearchHistory(row);
        }
    }

    @Test
    public void homeSearchBoxLoadsTheAddressInTheTab() {
        LaunchActivity activity = Browsing.startHome().get();
        TabFragment tab = currentTab(activity);
        tab.requireView().findViewById(R.id.llSearch).performClick();
        // The search box starts SearchActivity for a result; this captured request is used both to
        // build the search screen and to hand its result back.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        SearchActivity search = go(request, "example.org/docs");
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // The result is passed back by hand through receiveResult; the tab that asked must load
        // the address and stay the current tab.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        await("the address", () -> "https://example.org/docs".equals(lastLoaded(activity)));
        assertEquals(tab, currentTab(activity));
        await("the search history row", () -> !AppDatabase.db.dataDao().getSearchHistories().isEmpty()
                && "https://example.org/docs".equals(AppDatabase.db.dataDao().getSearchHistories().get(0).url));
    }

    @Test
    public void fullUrlIsKeptBareDomainGetsHttpsOtherTextIsSearched() {
        assertEquals("http://news.example.com/a?b=1", url(go(intent(false), "http://news.example.com/a?b=1")));
        assertEquals("https://maps.example.org", url(go(intent(false), "maps.example.org")));
        assertEquals("https://www.google.com/search?q=cats%20%26%20dogs", url(go(intent(false), "cats & dogs")));
    }

    @Test
    public void historyIsStoredListedNewestFirstAndDeletedOneByOne() {
        go(intent(false), "first words");
        // Waiting for the first row before the next search keeps the newest-first order fixed.
        await("one row", () -> AppDatabase.db.dataDao().getSearchHistories().size() == 1);
        go(intent(false), "second.example.org");
        go(intent(true), "private words");
        // Three searches leave two rows, because the one made with the private flag is not stored.
        await("two rows", () -> AppDatabase.db.dataDao().getSearchHistories().size() == 2);

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent(false)).setup().get();
        RecyclerView list = search.getBinding().rvList;
        await("the list", () -> list.getChildCount() == 2);
        // Newest first: the domain searched second is row 0 and is stored in its https form; the
        // first text in each row view is the row's title.
        assertEquals(List.of("https://second.example.org", "first words"), List.of(
                texts(list.getChildAt(0)).get(0), texts(list.getChildAt(1)).get(0)));
        // The close icon on a row deletes that row, and the list rebinds to the one row left.
        list.getChildAt(0).findViewById(R.id.ivClose).performClick();
        await("one row left", () -> list.getChildCount() == 1);
        assertEquals("first words", texts(list.getChildAt(0)).get(0));
    }

    @Test
    public void clipboardCardSearchesALinkAndFillsInText() {
        clip("https://clip.example.com/page");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent(false)).setup().get();
        // Idling lets the screen read the clipboard and fill the copy card after setup.
        idle();
        assertEquals("https://clip.example.com/page", search.getBinding().tvCopy.getText().toString());
        search.getBinding().cardCopy.performClick();
        // A link on the clipboard makes the card finish with that link as the result URL.
        assertEquals("https://clip.example.com/page", url(search));

        clip("just some words");
        search = Robolectric.buildActivity(SearchActivity.class, intent(false)).setup().get();
        idle();
        search.getBinding().cardCopy.performClick();
        // Plain text is not sent as a URL: the screen stays open and the text goes into the input
        // field instead.
        assertFalse(search.isFinishing());
        assertEquals("just some words", search.getBinding().etTitle.getText().toString());
    }

    @Test
    public void askAiCardSendsTheTextToTheChat() {
        Backend.start();
        ActivityController<LaunchActivity> controller = Browsing.startHome();
        LaunchActivity activity = controller.get();
        // The tab count is recorded so the test can show that opening the chat adds no tab.
        int tabs = activity.getViewModel().getTabSize();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent(false)).setup().get();
        idle();
        search.getBinding().etTitle.setText("How do tabs work");
        // The Ask AI card is visible once the input holds text.
        assertEquals(View.VISIBLE, search.getBinding().cardAI.getVisibility());
        search.getBinding().cardAI.performClick();

        Intent chat = shadowOf(search).getNextStartedActivity();
        // The chat intent has no data URI; passed to the running LaunchActivity, it must show the
        // text in the chat and leave the tab count unchanged.
        assertNull(chat.getData());
        controller.newIntent(chat);
        View root = activity.getWindow().getDecorView();
        await("the message in the chat", () -> texts(root).contains("How do tabs work"));
        assertEquals(tabs, activity.getViewModel().getTabSize());
    }

    private static Intent intent(boolean isPrivate) {
        // isPrivate sets the extra that, as the history test shows, keeps a search out of history.
        return new Intent(BrowserApp.instance, SearchActivity.class).putExtra(SearchActivity.ARGUMENT_BOOLEAN_PRIVATE, isPrivate);
    }

    /** Opens the search screen, types the text and presses Go. */
    private static SearchActivity go(Intent intent, String text) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();
        search.getBinding().etTitle.setText(text);
        search.getBinding().etTitle.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Pressing Go on non-empty text finishes the screen; every caller relies on this before
        // reading the result intent.
        assertTrue(search.isFinishing());
        return search;
    }

    private static String url(SearchActivity search) {
        return shadowOf(search).getResultIntent().getStringExtra(SearchActivity.ARGUMENT_STRING_URL);
    }

    private static void clip(String text) {
        ClipboardManager clipboard = (ClipboardManager) BrowserApp.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is plain text with no label, which SearchActivity reads when it is created.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
