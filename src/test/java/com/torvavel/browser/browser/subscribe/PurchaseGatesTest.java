/*
 * Checks that paid features follow SubscribeRepository's purchase state: the GPT-4 switch and
 * GPT-4 replies, a purchase stored at start, the subscribe banner in the bot list, and the
 * interstitial before a bot opens. Every test begins unpaid after BillingStore.reset and becomes
 * paid only through payAndRestore or own. BillingStore.await polls a supplier until it returns
 * something other than null, which is how the tests wait for asynchronous replies and store
 * answers.
 */
package com.torvavel.browser.browser.subscribe;

import static com.torvavel.browser.testsupport.BillingStore.await;
import static com.torvavel.browser.testsupport.BillingStore.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.ads.AdTestSupport;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.ai.AIActivity;
import com.torvavel.browser.browser.ai.AIBotListAllFragment;
import com.torvavel.browser.browser.ai.AIFragment;
import com.torvavel.browser.browser.ai.AIViewModel;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.Chat;
import com.torvavel.browser.data.ChatBot;
import com.torvavel.browser.data.ChatBotItem;
import com.torvavel.browser.data.SubscriptionStatus;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.testsupport.BillingStore;
import com.torvavel.browser.utils.PrefsHelper;
import com.torvavel.linearflow.FlowPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import kotlin.Unit;

/** What the purchase gates, unpaid as every run is and paid as only a test can make the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class PurchaseGatesTest {

    @BeforeClass
    public static void backend() {
        // Started once for the class, since every test's launch and chat replies use it.
        Backend.start();
    }

    @Before
    public void unpaidStart() {
        BillingStore.reset();
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        PrefsHelper.getInstance().putLong("subscribe_show_days", 0);
    }

    @After
    public void unpaid() {
        BillingStore.reset();
    }

    private static LaunchActivity launch() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        while (nextStartedActivity() != null) ;
        return activity;
    }

    /**
     * Sends the question to bot 201 through a new view model, waits for the first reply that is
     * neither the user's own message nor still generating, and returns its GPT type, a space and
     * its text, for example "3 **Math Tutor** (GPT-3)…".
     */
    private static String reply(String question) {
        AIViewModel viewModel = new AIViewModel();
        viewModel.sendChat(new ChatBot(201, "Math Tutor", "", null, 0, "", false, "Learning", null, "3", 4), question, null);
        Chat chat = await(() -> {
            Chat c = viewModel.getResponseChatLiveData().getValue();
            return c != null && !c.getSelf() && !c.isGenerate() ? c : null;
        });
        return chat.getGpt() + " " + chat.getContent();
    }

    @Test
    public void gpt4SwitchAndTheChatRequestOpenOnlyWhenPaid() throws Exception {
        LaunchActivity activity = launch();
        AIFragment chat = (AIFragment) activity.getSupportFragmentManager().findFragmentByTag("ChatAI");
        View gpt4 = chat.requireView().findViewById(R.id.tvGPT4);
        gpt4.performClick();
        // Unpaid, the GPT-4 switch opens SubscribeActivity marked "gpt4_tab" and leaves the type
        // at 3, and replies stay GPT-3.
        Intent subscribe = nextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), subscribe.getComponent().getClassName());
        assertEquals("gpt4_tab", subscribe.getStringExtra(SubscribeActivity.KEY_FROM));
        assertEquals(3, (int) chat.getViewModel().getGptTypeLiveData().getValue());
        assertTrue(reply("one two").startsWith("3 **Math Tutor** (GPT-3)"));

        // Once paid, the same click starts no activity, switches the type to 4, and the reply
        // comes from GPT-4.
        BillingStore.payAndRestore("askchatai_gpt4");
        gpt4.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(nextStartedActivity());
        assertEquals(4, (int) chat.getViewModel().getGptTypeLiveData().getValue());
        assertTrue(reply("one two").startsWith("4 **Math Tutor** (GPT-4)"));
    }

    @Test
    public void aPurchaseKeptFromTheLastRunSkipsTheGuideAndTheStartAsksTheStore() throws Exception {
        PrefsHelper.getInstance().putBoolean("guide3_show", false);
        // A stored local purchase row, plus the store reporting the same product as owned.
        AppDatabase.db.dataDao().insertSubscriptionStatuses(
                new SubscriptionStatus(0, true, true, "gpt_lifetime", "token-gpt_lifetime", true));
        BillingStore.own("gpt_lifetime", 0);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // However many activities the launch starts, none may be the guide, even though
        // guide3_show is false here.
        for (Intent started; (started = nextStartedActivity()) != null; ) {
            assertNotEquals(com.torvavel.browser.browser.guide.GuideActivity.class.getName(), started.getComponent().getClassName());
        }
        // The start-up query to the store must eventually make isSubscribed true while the stored
        // local purchase stays.
        await(() -> SubscribeRepository.INSTANCE.isSubscribed() ? true : null);
        assertTrue(SubscribeRepository.INSTANCE.getHasLocalPurchase());
    }

    @Test
    public void subscribeBannerShowsOnlyWhenUnpaid() throws Exception {
        // A plain host is enough, because the list fragment is built with no-op callbacks for bot
        // clicks and counts.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AIBotListAllFragment list = new AIBotListAllFragment(bot -> Unit.INSTANCE, count -> Unit.INSTANCE);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        View banner = list.requireView().findViewById(R.id.tvSubscribe);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals("list_banner", nextStartedActivity().getStringExtra(SubscribeActivity.KEY_FROM));

        BillingStore.payAndRestore("gpt_lifetime");
        // The banner's visibility is checked again on resume, so a pause and resume after paying
        // hides it.
        host.pause().resume();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aPaidPickOfABotSkipsThePreloadedInterstitial() throws Exception {
        AdTestSupport.resetAdState();
        PrefsHelper.getInstance().putString("recent_bot_list3", "[101]");
        FlowPrefs.putPref("flow_dialog_last_show_time", String.valueOf(System.currentTimeMillis()));
        FlowPrefs.putPref("Ad_INTER_Show_Day", "2000-01-01|29");
        int from = AdTestSupport.eventCount();
        LaunchActivity activity = launch();
        AdTestSupport.await("interstitials preloaded", () -> AdTestSupport.events(from, "ad_loaded").size() == 2);
        BillingStore.payAndRestore("askchatai_gpt4");

        activity.binding.llTabBot.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = activity.getSupportFragmentManager().findFragmentByTag("Assistants").requireView().findViewById(R.id.rvList);
        // Polls the adapter until bot 101 is in its data and returns that row's index.
        int row = await(() -> {
            @SuppressWarnings("unchecked")
            List<ChatBotItem> items = ((BaseQuickAdapter<ChatBotItem, ?>) rv.getAdapter()).getData();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getBot() != null && items.get(i).getBot().getId() == 101) return i;
            }
            return null;
        });
        AdTestSupport.row(rv, row).performClick();
        ShadowLooper.idleMainLooper();
        // Paid, the pick shows no interstitial and opens AIActivity directly.
        assertTrue(AdTestSupport.events(from, "ad_show").isEmpty());
        assertEquals(AIActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
