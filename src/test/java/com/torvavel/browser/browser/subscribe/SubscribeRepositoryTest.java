/*
 * Exercises SubscribeRepository against BillingStore: a completed purchase is acknowledged, stored
 * and reported as subscribed; a pending one is not acknowledged and grants nothing; an empty
 * purchase list leaves the stored row alone, while a restore that returns nothing clears it. Every
 * test ends unpaid through BillingStore.reset, and await polls until its supplier returns
 * something other than null.
 */
package com.torvavel.browser.browser.subscribe;

import static com.torvavel.browser.testsupport.BillingStore.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.SubscriptionStatus;
import com.torvavel.browser.testsupport.BillingStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** SubscribeRepository's purchase state against the billing stand-in, set paid here by the test. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class SubscribeRepositoryTest {

    private static final SubscribeRepository REPO = SubscribeRepository.INSTANCE;

    @After
    public void unpaid() {
        BillingStore.reset();
    }

    @Test
    public void aPurchaseIsAcknowledgedStoredAndPostsTrue() throws Exception {
        BillingStore.payAndRestore("gpt_lifetime");
        // Acknowledgement happens asynchronously, so the test waits for it before checking the
        // subscribed state and the stored row.
        await(() -> BillingClient.ownedPurchases.get(0).isAcknowledged() ? true : null);
        assertTrue(REPO.isSubscribed());
        await(() -> REPO.getSubscribed().getValue());
        SubscriptionStatus row = AppDatabase.db.dataDao().getAllSubscriptionStatuses().get(0);
        assertEquals("gpt_lifetime", row.getProduct());
        assertEquals("token-gpt_lifetime", row.getPurchaseToken());
        assertTrue(row.isLocalPurchase());
    }

    @Test
    public void aPendingPurchaseIsNotAcknowledgedAndGrantsNothing() throws Exception {
        // Owned but pending: the restore lists it, yet it is not acknowledged and does not
        // subscribe.
        BillingStore.own("askchatai_gpt4", 4);
        restoreEndsWithLoadingFalse();
        assertEquals(1, REPO.getPurchasesFlow().getValue().size());
        assertFalse(REPO.isSubscribed());
        assertFalse(BillingClient.ownedPurchases.get(0).isAcknowledged());
        // A row for it is written to the table, but it still does not count as a local purchase.
        await(() -> AppDatabase.db.dataDao().getAllSubscriptionStatuses().isEmpty() ? null : true);
        assertFalse(REPO.getHasLocalPurchase());
    }

    @Test
    public void theEmptyStartStateKeepsTheTableAndRestoringNothingClearsIt() throws Exception {
        BillingStore.payAndRestore("askchatai_gpt4");
        // An empty list posted straight to the purchase state turns subscribed false; the sleep
        // gives any clearing time to run before the stored purchase is checked.
        REPO.getPurchasesState().setValue(Collections.emptyList());
        await(() -> Boolean.FALSE.equals(REPO.getSubscribed().getValue()) ? true : null);
        Thread.sleep(300);
        assertTrue(REPO.getHasLocalPurchase());

        // A restore that finds nothing owned is what clears the local purchase.
        BillingClient.ownedPurchases.clear();
        restoreEndsWithLoadingFalse();
        assertFalse(REPO.getHasLocalPurchase());
    }

    /** Restore as the screen starts it: the loading state hears one answer, false. */
    private static void restoreEndsWithLoadingFalse() {
        List<Boolean> loading = new ArrayList<>();
        // observeForever delivers the current value at once, and the clear drops it, so only
        // values caused by fetchPurchases are recorded.
        REPO.getPurchaseLoading().observeForever(loading::add);
        loading.clear();
        REPO.fetchPurchases();
        await(() -> loading.isEmpty() ? null : true);
        assertEquals(Collections.singletonList(false), loading);
    }
}
