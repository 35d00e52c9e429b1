package com.torvavel.browser.testsupport;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.torvavel.browser.browser.subscribe.SubscribeRepository;
import com.torvavel.browser.dao.AppDatabase;

import org.json.JSONException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.function.Supplier;

/**
 * Test-only side of the billing stand-in: puts purchases in its store (the only way the app is ever
 * paid), empties it again, and waits for the app's background work.
 */
public final class BillingStore {

    /** A purchase of productId as the store's JSON has it: state 0 is purchased, 4 pending. */
    public static void own(String productId, int state) throws JSONException {
        BillingClient.ownedPurchases.add(new Purchase("{\"productId\":\"" + productId + "\",\"purchaseToken\":\"token-"
                + productId + "\",\"purchaseState\":" + state + ",\"acknowledged\":false}", "signature"));
    }

    /** Owns productId and lets the app hear of it the way Restore does. */
    public static void payAndRestore(String productId) throws JSONException {
        own(productId, 0);
        SubscribeRepository.INSTANCE.fetchPurchases();
        await(() -> SubscribeRepository.INSTANCE.getHasActivePurchase()
                && Boolean.TRUE.equals(SubscribeRepository.INSTANCE.getPurchaseLoading().getValue())
                && SubscribeRepository.INSTANCE.getHasLocalPurchase() ? true : null);
    }

    /** Back to unpaid: the store owns nothing, and the app's purchase state and table are empty. */
    public static void reset() {
        BillingClient.ownedPurchases.clear();
        SubscribeRepository.INSTANCE.getPurchasesState().setValue(Collections.emptyList());
        SubscribeRepository.INSTANCE.getPurchaseLoading().setValue(false);
        AppDatabase.db.dataDao().deleteAllSubscriptionStatuses();
        ShadowLooper.idleMainLooper();
    }

    public static Intent nextStartedActivity() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T> T await(Supplier<T> value) {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            T t = value.get();
            if (t != null) {
                return t;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertNotNull("timed out", null);
        return null;
    }
}
