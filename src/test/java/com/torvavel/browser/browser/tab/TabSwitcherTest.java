/*
 * Tests LaunchActivity's tab switcher, with page 0 holding InPrivate tabs and page 1 Normal tabs.
 * A web page is opened through ACTION_VIEW. The switcher is then opened from the toolbar's tab
 * count or through selectTab, and its cards are added, tapped and closed while the ViewModel's tab
 * list and the current tab are checked. Separate tests check that Tab.setCacheView draws its
 * thumbnail on the main looper, and that only non-private tabs are saved and restored on the next
 * start. The Browsing helpers poll; clearTabs runs after each test.
 */
package com.torvavel.browser.browser.tab;

import static com.torvavel.browser.testsupport.Browsing.await;
import static com.torvavel.browser.testsupport.Browsing.currentTab;
import static com.torvavel.browser.testsupport.Browsing.host;
import static com.torvavel.browser.testsupport.Browsing.lastLoaded;
import static com.torvavel.browser.testsupport.Browsing.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.Tab;
import com.torvavel.browser.testsupport.Browsing;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The tab switcher: InPrivate and Normal pages, add, switch, close one, close all of one kind; saved tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class TabSwitcherTest {

    /**
     * The one web page every switcher test opens, compared against lastLoaded.
     */
    private static final String PAGE = "https://switch.example/";

    @After
    public void noSavedTabs() {
        Browsing.clearTabs();
    }

    @Test
    public void aThumbnailIsDrawnOnTheMainThread() {
        // One-element arrays let the anonymous View and the lambda pass results back out.
        android.os.Looper[] drawnOn = new android.os.Looper[1];
        View view = new View(BrowserApp.instance) {
            @Override
            public void draw(android.graphics.Canvas canvas) {
                drawnOn[0] = android.os.Looper.myLooper();
                super.draw(canvas);
            }
        };
        // A non-zero 300 by 400 layout, so the view has an area to draw.
        view.layout(0, 0, 300, 400);
        boolean[] done = {false};
        // The overridden draw records the looper it ran on. The completion callback sets done,
        // which the wait below polls.
        new Tab("thumb", false).setCacheView(view, () -> done[0] = true);
        await("the thumbnail", () -> done[0]);
        assertSame(android.os.Looper.getMainLooper(), drawnOn[0]);
    }

    @Test
    public void switcherAddsSwitchesAndClosesTabs() {
        LaunchActivity activity = Browsing.start(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE))).get();
        await("the page", () -> PAGE.equals(lastLoaded(activity)));
        TabFragment page = currentTab(activity);

        // The web toolbar's tab count opens the switcher on its Normal page, with a thumbnail of the page.
        page.requireView().findViewById(R.id.llRoot).findViewById(R.id.llTabCount).performClick();
        MultiTabFragment switcher = shown(activity);
        assertEquals(View.GONE, activity.binding.llBottom.getVisibility());
        // The switcher opens on item 1, the Normal page.
        assertEquals(1, switcher.getBinding().viewPager.getCurrentItem());
        MultiTabItemFragment normal = (MultiTabItemFragment) switcher.getAdapter().getItem(1);
        MultiTabItemFragment inPrivate = (MultiTabItemFragment) switcher.getAdapter().getItem(0);
        // The list has one child more than there are tabs: 2 children for the one page. Card 0
        // must also have its thumbnail drawable set.
        await("the thumbnail", () -> cards(normal) == 2
                && ((ImageView) card(normal, 0).findViewById(R.id.ivContent)).getDrawable() != null);
        assertTrue(texts(card(normal, 0)).contains(PAGE));

        // Add a normal tab: a new home page.
        normal.getBinding().ivAdd.performClick();
        await("the new tab", () -> currentTab(activity) != page && host(activity).isVisible());
        TabFragment added = currentTab(activity);
        // A newly added normal tab starts at "/home".
        assertEquals("/home", added.getTab().getCurrentUrl());

        // Switch back to the page, then close the added tab.
        switcher(activity);
        // Two tabs now, so three children.
        await("two cards", () -> cards(normal) == 3);
        card(normal, 0).performClick();
        await("the page again", () -> currentTab(activity) == page && host(activity).isVisible());
        // A double tap on Home closes the shown page (not the hidden tab's).
        activity.binding.llTab2.performClick();
        activity.binding.llTab2.performClick();
        assertEquals("/home", page.getTab().getCurrentUrl());
        switcher(activity);
        await("two cards", () -> cards(normal) == 3);
        // Card 1 is the added tab; its close button leaves the page as the only normal tab.
        card(normal, 1).findViewById(R.id.ivClose).performClick();
        await("one normal tab", () -> normalTabs(activity).equals(List.of(page.getTab())));

        // A private tab from the InPrivate page; "close all" there closes it and keeps the normal page.
        switcher(activity).setCurrentItem(0);
        inPrivate.getBinding().ivAdd.performClick();
        // The new tab must be both current and private; its view then shows the private marker.
        await("the private tab", () -> currentTab(activity) != page && currentTab(activity).getTab().isPrivate());
        assertEquals(View.VISIBLE, currentTab(activity).requireView().findViewById(R.id.ivPrivate).getVisibility());
        switcher(activity);
        await("the private card", () -> cards(inPrivate) == 2);
        // The tvClose in card 1 of the InPrivate list closes every private tab. The tab list then
        // holds only the page, whose fragment is still attached under its tag and whose last
        // loaded URL is unchanged.
        card(inPrivate, 1).findViewById(R.id.tvClose).performClick();
        await("no private tab", () -> activity.getViewModel().getTabListLiveData().getValue().size() == 1);
        assertSame(page, host(activity).getChildFragmentManager().findFragmentByTag(page.getTab().getTAG()));
        assertEquals(PAGE, lastLoaded(activity));
        assertEquals(View.GONE, page.requireView().findViewById(R.id.llRoot).getVisibility());
    }

    @Test
    public void normalTabsAreRestoredOnTheNextStartPrivateOnesAreNot() {
        String secret = "https://secret.example/tab";
        ActivityController<LaunchActivity> controller = Browsing.start(new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE)));
        LaunchActivity activity = controller.get();
        await("the page", () -> PAGE.equals(lastLoaded(activity)));
        activity.addWebTab(true, secret, secret);
        await("the private page", () -> secret.equals(lastLoaded(activity)));
        // Waits until the tab table has a row, so the save has finished before the activity is
        // destroyed.
        await("the saved tab", () -> !AppDatabase.db.dataDao().getAllTabs().isEmpty());
        controller.pause().stop().destroy();

        // The new activity is built after the old one was destroyed. Only the normal page comes
        // back; the private tab is absent and the restored page is loaded.
        LaunchActivity next = Browsing.showHome(Browsing.restart(new Intent(Intent.ACTION_MAIN))).get();
        List<String> urls = new ArrayList<>();
        for (Tab tab : next.getViewModel().getTabListLiveData().getValue()) {
            urls.add(tab.getCurrentUrl());
        }
        assertEquals(List.of(PAGE), urls);
        assertEquals(PAGE, lastLoaded(next));
    }

    /** Opens the switcher as the tab count on a home page does. */
    private static MultiTabFragment switcher(LaunchActivity activity) {
        // Selecting the TAB_TABS tag is the same step the tab count performs; shown() then waits
        // for the result.
        activity.selectTab(LaunchActivity.TabPage.TAB_TABS.getTag(), true);
        return shown(activity);
    }

    private static MultiTabFragment shown(LaunchActivity activity) {
        // The fragment can exist before it is visible, so both conditions are polled.
        await("the switcher", () -> activity.getFragment(LaunchActivity.TabPage.TAB_TABS.getTag()) != null
                && activity.getFragment(LaunchActivity.TabPage.TAB_TABS.getTag()).isVisible());
        return activity.getFragment(LaunchActivity.TabPage.TAB_TABS.getTag());
    }

    private static int cards(MultiTabItemFragment page) {
        RecyclerView.Adapter<?> adapter = page.getBinding().rvList.getAdapter();
        // Returns 0 before an adapter is set. It counts attached child views rather than adapter
        // items, so only cards already laid out are counted.
        return adapter == null ? 0 : page.getBinding().rvList.getChildCount();
    }

    private static View card(MultiTabItemFragment page, int position) {
        // Returns null for a position that is not laid out, and assertNotNull then fails the test
        // right here.
        RecyclerView.ViewHolder holder = page.getBinding().rvList.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder.itemView;
    }

    /**
     * Keeps the ViewModel's order while dropping private tabs, so the list can be compared with a
     * List.of of the expected tabs.
     */
    private static List<Tab> normalTabs(LaunchActivity activity) {
        List<Tab> tabs = new ArrayList<>();
        for (Tab tab : activity.getViewModel().getTabListLiveData().getValue()) {
            if (!tab.isPrivate()) {
                tabs.add(tab);
            }
        }
        return tabs;
    }
}
