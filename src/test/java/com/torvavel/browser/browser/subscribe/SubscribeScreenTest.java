/*
 * Drives the subscribe screen under Robolectric, opened the way its callers open it, while
 * BillingStore supplies the products and the purchase answers and nothing is ever paid for. Each
 * test goes through open(), so the intent carries the caller tag exactly as the real start helper
 * builds it. The purchase test selects each product row, taps the button and follows
 * SubscribeRepository's purchase-loading LiveData. The other tests cover restore, the terms link,
 * closing and the daily show counter kept in PrefsHelper. BillingStore is reset after every test
 * so that no purchase state carries over.
 */
package com.torvavel.browser.browser.subscribe;

import static com.torvavel.browser.testsupport.BillingStore.await;
import static com.torvavel.browser.testsupport.BillingStore.nextStartedActivity;
import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.WebActivity;
import com.torvavel.browser.dialog.LoadingDialog;
import com.torvavel.browser.testsupport.BillingStore;
import com.torvavel.browser.utils.AndroidUtils;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The subscribe screen, opened as its callers open it, against the billing stand-in (unpaid). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class SubscribeScreenTest {

    /**
     * Runs after every test, so any owned purchase or store state left by one test cannot change
     * the results of the next.
     */
    @After
    public void unpaid() {
        BillingStore.reset();
    }

    /**
     * Calling the companion start helper and then taking the intent it fired means the screen
     * receives the extras that real callers put on it. setup() runs create, start and resume, so
     * the product query is already under way when this returns.
     */
    private static SubscribeActivity open(String from) {
        SubscribeActivity.Companion.start(RuntimeEnvironment.getApplication(), from);
        Intent intent = nextStartedActivity();
        return Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
    }

    /**
     * Casts the found view to TextView, so an id that names another view type throws
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsBothProductsAndAnUnpaidPurchaseEndsCancelled() {
        SubscribeActivity activity = open("setting");
        assertEquals("setting", activity.getFrom());
        RecyclerView list = activity.findViewById(R.id.rvList);
        // Rows are bound only after the product query answers. await keeps polling while the
        // supplier returns null, so the null branch means "not yet".
        await(() -> list.getChildCount() == 2 ? true : null);
        // Row 0 is the weekly product and row 1 the lifetime one; both the period label and the
        // price label are checked for each.
        assertEquals("Weekly, Cancel Anytime", text(list.getChildAt(0), R.id.tvPeriod));
        assertEquals("$4.99 / Weekly", text(list.getChildAt(0), R.id.tvPrice));
        assertEquals("Billed Once", text(list.getChildAt(1), R.id.tvPeriod));
        assertEquals("$29.99 / Lifetime", text(list.getChildAt(1), R.id.tvPrice));

        List<Boolean> loading = new ArrayList<>();
        // observeForever needs no lifecycle, so every value the repository posts is recorded. The
        // clear drops any current value that LiveData replays on registration, so index 0 below is
        // the first post caused by this test.
        SubscribeRepository.INSTANCE.getPurchaseLoading().observeForever(loading::add);
        loading.clear();
        // Lifetime row first, then weekly, so both product kinds go through the flow. The button
        // must read "Continue" after each selection.
        for (int row : new int[]{1, 0}) {
            list.getChildAt(row).performClick();
            await(() -> list.getChildAt(row).findViewById(R.id.clContent).isSelected() ? true : null);
            assertEquals("Continue", text(activity.getWindow().getDecorView(), R.id.tvBtn));
            activity.findViewById(R.id.tvBtn).performClick();
            // The stand-in's buyer leaves the flow: the listener hears "cancelled" and nothing is granted.
            ShadowLooper.idleMainLooper();
            assertEquals(Boolean.FALSE, loading.get(0));
            // It then asks the store again, off the main thread; its answer (nothing owned) empties the
            // table and posts false once more. Waited for, so no database work outlives the test.
            await(() -> loading.size() == 2 ? true : null);
            loading.clear();
        }
        // After two cancelled flows nothing is owned, the repository reports no subscription and
        // no local purchase, and the screen itself stays open.
        assertTrue(BillingClient.ownedPurchases.isEmpty());
        assertFalse(SubscribeRepository.INSTANCE.isSubscribed());
        assertFalse(SubscribeRepository.INSTANCE.getHasLocalPurchase());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void restoreWithNothingOwnedClosesTheLoadingAndLinksAndCloseWork() {
        SubscribeActivity activity = open("guide");
        activity.findViewById(R.id.tvRestore).performClick();
        Dialog loading = latestDialog(LoadingDialog.class);
        assertTrue(loading.isShowing());
        // The supplier is inverted here: it returns null while the dialog shows, so the wait ends
        // once restore has dismissed it.
        await(() -> loading.isShowing() ? null : true);
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tvTerms).performClick();
        // The terms tap starts WebActivity; its KEY_URL extra must be the license page.
        Intent web = nextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://license.example/browser/GPT_Browser_License.html", web.getStringExtra(WebActivity.KEY_URL));
        activity.findViewById(R.id.ivClose).performClick();
        // isFinishing is checked because Robolectric does not destroy the activity on finish().
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showDaysCountOncePerDistinctDay() {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // A stored date unlike today's counts as a new day. Opening the screen raises the count
        // from 3 to 4 and stores today's date; the second open on the same day finds today's date
        // and leaves 4.
        prefs.putString("subscribe_show", "2000-01-01");
        prefs.putLong("subscribe_show_days", 3);
        open("setting");
        assertEquals(4, prefs.getLong("subscribe_show_days"));
        assertEquals(AndroidUtils.getCurrentDate(), prefs.getString("subscribe_show"));
        open("setting");
        assertEquals(4, prefs.getLong("subscribe_show_days"));
    }
}
