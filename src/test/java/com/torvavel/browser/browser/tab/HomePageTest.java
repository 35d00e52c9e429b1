/*
 * Tests the home page against Backend and seeded Room rows. One history entry and one bookmark are
 * inserted before each test. The navigation grid is filled first from the cached JSON in
 * PrefsHelper and then replaced by the served one, which is written back to the cache. Taps on a
 * row item or on a header's "more" are checked against the current tab and HistoryActivity. The
 * Browsing helpers start the activity and poll, and clearTabs runs after each test so the next
 * start sees no saved tabs.
 */
package com.torvavel.browser.browser.tab;

import static com.torvavel.browser.testsupport.Browsing.await;
import static com.torvavel.browser.testsupport.Browsing.currentTab;
import static com.torvavel.browser.testsupport.Browsing.lastLoaded;
import static com.torvavel.browser.testsupport.Browsing.texts;
import static com.torvavel.browser.testsupport.Browsing.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.mark.HistoryActivity;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.dao.DataDao;
import com.torvavel.browser.data.History;
import com.torvavel.browser.data.HomeNav;
import com.torvavel.browser.data.Mark;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.testsupport.Browsing;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The Home page: navigation grid (cached, then served), Recent Open and Bookmark rows, taps and "more". */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class HomePageTest {

    @After
    public void noSavedTabs() {
        Browsing.clearTabs();
    }

    /**
     * A cached response of the same shape as the served one: one category holding one site. Its
     * names appear nowhere in the served data, so the two sources can be told apart.
     */
    private static final String CACHED = "{\"code\":0,\"data\":{\"Categories\":[{\"CategoryName\":\"Cached Picks\","
            + "\"Sites\":[{\"Name\":\"Cached Site\",\"Url\":\"https://cached.example/\",\"LogoUrl\":\"\"}]}]}}";

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void rows() {
        // Clearing both tables first leaves exactly one recent row and one bookmark row, whatever
        // earlier tests inserted.
        DataDao dao = AppDatabase.db.dataDao();
        dao.deleteAllHistories();
        dao.deleteAllMarks();
        History history = new History();
        history.name = "Recent Site";
        history.url = "https://recent.example/page";
        history.time = System.currentTimeMillis();
        history.date = "20240101";
        dao.insertHistories(history);
        Mark mark = new Mark();
        mark.name = "Saved Site";
        mark.url = "https://saved.example/page";
        dao.insertMarks(mark);
    }

    @Test
    public void gridComesFromTheCacheThenTheServerWithRecentAndBookmarkRows() {
        PrefsHelper.getInstance().putString("home_json", CACHED);
        LaunchActivity activity = Browsing.start(new Intent(Intent.ACTION_MAIN)).get();
        List<List<HomeNav>> posted = new ArrayList<>();
        // Swaps in a LiveData whose postValue records each list before passing it on. This must
        // happen before Home is shown, so the first post, made from the cache, is captured even
        // though the served grid later overwrites it on screen.
        activity.getViewModel().setNavNavLiveData(new MutableLiveData<List<HomeNav>>() {
            @Override
            public void postValue(List<HomeNav> value) {
                posted.add(value);
                super.postValue(value);
            }
        });
        activity.binding.llTab2.performClick();
        View root = activity.getWindow().getDecorView();
        await("the served navigation", () -> texts(root).contains("City Maps"));

        // The first recorded post came from the cache; its entry at index 1 is the cached site.
        assertEquals("Cached Site", posted.get(0).get(1).getName());
        List<String> texts = texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("Recent Open", "Recent Site", "Bookmark", "Saved Site", "Tools")));
        // Once the served grid is shown, the cached site is gone from the screen and the cache in
        // PrefsHelper now holds the served JSON.
        assertFalse(texts.contains("Cached Site"));
        assertTrue(PrefsHelper.getInstance().getString("home_json").contains("City Maps"));
    }

    @Test
    public void malformedCacheStillGetsTheServedGrid() {
        // A truncated cache that cannot be parsed must not block the page: the served grid and the
        // Recent Open row still appear.
        PrefsHelper.getInstance().putString("home_json", "{\"code\":");
        View root = Browsing.startHome().get().getWindow().getDecorView();
        await("the served navigation", () -> texts(root).contains("City Maps"));
        assertTrue(texts(root).contains("Recent Site"));
    }

    @Test
    public void itemOpensInTheCurrentTabAndMoreOpensHistoryForAResult() {
        LaunchActivity activity = Browsing.startHome().get();
        View root = activity.getWindow().getDecorView();
        await("the Recent Open row", () -> withText(root, "Recent Site") != null);

        // "more" on the Recent Open header: History, whose chosen entry opens in a new tab.
        itemOf(withText(root, "Recent Open")).findViewById(R.id.tvMore).performClick();
        // History is started for a result. receiveResult hands back an Intent with a "url" extra,
        // which the activity opens.
        Intent history = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
        TabFragment homeTab = currentTab(activity);
        shadowOf(activity).receiveResult(history, Activity.RESULT_OK, new Intent().putExtra("url", "https://picked.example/"));
        await("the picked entry", () -> "https://picked.example/".equals(lastLoaded(activity)));
        // The picked entry opens in a new tab, so the current tab is no longer the home tab.
        assertNotSame(homeTab, currentTab(activity));

        // A bookmark tapped on a home page opens in that same tab.
        activity.switchWebTab(homeTab.getTab());
        // Waits both for the switch back to the home tab and for the bookmark row to be bound
        // again.
        await("the home tab", () -> currentTab(activity) == homeTab && withText(root, "Saved Site") != null);
        itemOf(withText(root, "Saved Site")).performClick();
        await("the bookmark", () -> "https://saved.example/page".equals(lastLoaded(activity)));
        assertSame(homeTab, currentTab(activity));
        // The tab takes its name from the tapped bookmark.
        assertEquals("Saved Site", homeTab.getTab().getName());
    }

    /**
     * Climbs the parents until it reaches the RecyclerView's direct child, the item view that
     * takes row clicks. With no RecyclerView ancestor, the climb fails at the top of the
     * hierarchy.
     */
    private static View itemOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
