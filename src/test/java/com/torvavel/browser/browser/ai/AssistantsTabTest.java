/*
 * Robolectric tests of the Assistants tab, the recent-bots screen and the all-bots fragment, run
 * against the Backend started once per class. Each test resets AI and ad state, seeds prefs such
 * as favourite or recent bot ids, and launches LaunchActivity. It then clicks rows in
 * BotFragment's list and in the ChatBotDialog that a bot row opens. Results are checked through
 * started intents (AIActivity with bot and content extras), the chat tab's contents, and the
 * network receiver's listener list. The private helpers switch to the tab, read row names, close
 * an ad dialog when one shows, and find the AIActivity intent.
 */
package com.torvavel.browser.browser.ai;

import static com.torvavel.browser.browser.ai.AiTestSupport.await;
import static com.torvavel.browser.browser.ai.AiTestSupport.contents;
import static com.torvavel.browser.browser.ai.AiTestSupport.idle;
import static com.torvavel.browser.browser.ai.AiTestSupport.launch;
import static com.torvavel.browser.browser.ai.AiTestSupport.row;
import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.ads.AdTestSupport;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.data.ChatBotItem;
import com.torvavel.browser.dialog.ChatBotDialog;
import com.torvavel.browser.receiver.NetStateChangeReceiver;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.utils.PrefsHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Assistants tab (BotFragment in LaunchActivity) over the stand-in's /groupBots, and the recent bots. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class AssistantsTabTest {

    /**
     * Started once for the class; LaunchActivity's chat tab and the Assistants tab both load from
     * it.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        AiTestSupport.reset();
        // Ad state is reset too, so closeAd does not take a dialog left by an earlier test for
        // this test's ad.
        AdTestSupport.resetAdState();
    }

    @Test
    public void groupsListFavouritesFirstAndANewBotOpensItsChatWithTheTip() throws Exception {
        // The favourites pref is a JSON array of bot ids. With [202] stored, the list must open
        // with a Favorite header, followed by the groups in the Backend's order, and must not
        // include ChatAI.
        PrefsHelper.getInstance().putString("collect_bot_list3", "[202]");
        LaunchActivity activity = launch(null).get();
        BotFragment bots = assistants(activity);
        List<String> names = names(bots);
        assertEquals(Arrays.asList("Favorite", "Language Coach", "Writing", "Poet", "Editor", "Story Teller", "Learning"),
                names.subList(0, 7));
        assertFalse(names.contains("ChatAI"));

        // A bot row opens ChatBotDialog rather than a chat. Row 0 of the dialog's list is the
        // first tip; clicking it may first show an ad, and then AIActivity starts with Poet's id
        // 101 and the tip as content.
        row(list(bots), names.indexOf("Poet")).performClick();
        idle(10);
        ChatBotDialog info = latestDialog(ChatBotDialog.class);
        assertEquals("Poet", info.binding.tvBotName.getText().toString());
        row(info.binding.rvList, 0).performClick();
        closeAd();
        Intent chat = startedAIActivity(activity);
        assertEquals(101, chat.getIntExtra("bot", 0));
        assertEquals("A poem about rain", chat.getStringExtra("content"));
    }

    @Test
    public void theDefaultBotSwitchesToTheChatTabAndSendsTheTipWithItsSavedOptions() throws Exception {
        // Bot 1 is the default bot, the one the chat tab shows as ChatAI.
        PrefsHelper.getInstance().putString("collect_bot_list3", "[1]");
        LaunchActivity activity = launch(null).get();
        AIFragment chat = AiTestSupport.loadedChat(activity);
        BotFragment bots = assistants(activity);
        // options cached for this bot (under its id) once the chat tab has fetched its own
        await("options of bot 1", () -> PrefsHelper.getInstance().getString("bot_config_1").equals("[]"));
        // the chat tab opened the default bot (recent list): make it one not yet picked from the list
        PrefsHelper.getInstance().putString("recent_bot_list3", "[]");
        // bot_config_<id> holds the option definitions, and config_select_<id>_<key> holds the
        // chosen value. With mood set to Cheerful, the answer must end with the options as JSON.
        PrefsHelper.getInstance().putString("bot_config_1", "[{\"confName\":\"Mood\",\"confKey\":\"mood\",\"confValue\":[\"Calm\",\"Cheerful\"]}]");
        PrefsHelper.getInstance().putString("config_select_1_mood", "Cheerful");
        row(list(bots), names(bots).indexOf("ChatAI")).performClick();
        idle(10);
        // Dialog row 1 is the second tip. For the default bot the click switches to the chat tab
        // instead of starting AIActivity. The chat then shows three texts: the row already there,
        // the tip at index 1 and the answer at index 2.
        row(latestDialog(ChatBotDialog.class).binding.rvList, 1).performClick();
        closeAd();
        await("tip and answer", () -> contents(chat).size() == 3 && !AIViewModel.isGenerating, () -> AiTestSupport.dump(chat));
        assertTrue(chat.isVisible());
        assertEquals("Explain black holes in simple words", contents(chat).get(1));
        assertTrue(contents(chat).get(2), contents(chat).get(2).endsWith("Options: {\"mood\":\"Cheerful\"}"));
    }

    @Test
    public void recentBotsComeBackAndOpenTheirChat() throws Exception {
        // Groups are fetched before launch so the ids in the recent list resolve to bots.
        AiTestSupport.fetchGroups();
        // The stored list holds 101 twice. Reading it from the end with duplicates dropped gives
        // 301, 101, 202, which the expected list shows as Chef, Poet, Language Coach, after
        // ChatAI, the chat tab's bot. So history row 2 is Poet, bot 101.
        PrefsHelper.getInstance().putString("recent_bot_list3", "[101,202,101,301]");
        LaunchActivity activity = launch(null).get();
        BotFragment bots = assistants(activity);
        bots.getView().findViewById(R.id.ivHistory).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(BotHistoryActivity.class.getName(), open.getComponent().getClassName());

        // The history screen is built from the exact intent the tab started, so it gets the same
        // extras.
        BotHistoryActivity history = Robolectric.buildActivity(BotHistoryActivity.class, open).setup().get();
        List<String> recent = new ArrayList<>();
        // Items load asynchronously, so the names are rebuilt from scratch on each poll; a partial
        // load therefore never leaves stale entries.
        await("recent bots", () -> {
            recent.clear();
            for (ChatBotItem item : historyItems(history)) {
                recent.add(item.getBot().getName());
            }
            return !recent.isEmpty();
        });
        // the chat tab's bot (ChatAI) was used last
        assertEquals(Arrays.asList("ChatAI", "Chef", "Poet", "Language Coach"), recent);
        // A row click finishes the history screen with a result intent carrying the bot id.
        row(history.binding.rvList, 2).performClick();
        closeAd();
        assertTrue(history.isFinishing());
        Intent result = shadowOf(history).getResultIntent();
        assertEquals(101, result.getIntExtra("bot", 0));

        // Feeds that result back to LaunchActivity as the reply to the request it started, which
        // must then start AIActivity for the same bot.
        shadowOf(activity).receiveResult(open, Activity.RESULT_OK, result);
        Intent chat = startedAIActivity(activity);
        assertEquals(101, chat.getIntExtra("bot", 0));
    }

    @Test
    public void theAllBotsListHearsTheNetworkOnlyWhileResumedAndSurvivesRecreation() throws Exception {
        // The fragment is hosted in a bare FragmentActivity with no-op callbacks; the lambdas
        // return kotlin.Unit because the constructor takes Kotlin function types. After two pause
        // and resume cycles, its net observer must be registered exactly once. One more pause must
        // remove it. Recreation must restore the fragment under its tag.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        AIBotListAllFragment all = new AIBotListAllFragment(bot -> kotlin.Unit.INSTANCE, count -> kotlin.Unit.INSTANCE);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, all, "all").commitNow();
        host.pause().resume().pause().resume();
        List<?> listeners = NetStateChangeReceiver.getInstance().listeners;
        assertEquals(1, Collections.frequency(listeners, all.getNetObserver()));
        host.pause();
        assertFalse(listeners.contains(all.getNetObserver()));
        host.resume().recreate();
        assertNotNull(host.get().getSupportFragmentManager().findFragmentByTag("all"));
    }

    /**
     * The cast relies on the history list using BotFragment.Adapter, the same adapter type as the
     * tab.
     */
    private static List<ChatBotItem> historyItems(BotHistoryActivity history) {
        androidx.recyclerview.widget.RecyclerView.Adapter<?> adapter = history.binding.rvList.getAdapter();
        return ((BotFragment.Adapter) adapter).getData();
    }

    /**
     * The tab loads its groups in the background. "Travel Planner" appearing in the names is taken
     * as the sign that the list has been filled.
     */
    private static BotFragment assistants(LaunchActivity activity) throws InterruptedException {
        activity.binding.llTabBot.performClick();
        idle(10);
        BotFragment bots = (BotFragment) activity.getSupportFragmentManager().findFragmentByTag(LaunchActivity.TabPage.TAB_BOT.getTag());
        await("bot groups", () -> names(bots).contains("Travel Planner"));
        return bots;
    }

    private static RecyclerView list(BotFragment bots) {
        return bots.getView().findViewById(R.id.rvList);
    }

    /**
     * Rows with a bot show its name; the others are group headers and show their title. So headers
     * and bots appear in one list of strings, and indexOf gives an adapter position.
     */
    private static List<String> names(BotFragment bots) {
        List<String> names = new ArrayList<>();
        for (Object o : ((BotFragment.Adapter) list(bots).getAdapter()).getData()) {
            ChatBotItem item = (ChatBotItem) o;
            names.add(item.getBot() != null ? item.getBot().getName() : item.getTitle());
        }
        return names;
    }

    /** Unpaid, the interstitial stand-in may show first: close it. */
    private static void closeAd() {
        // Looper time first lets an ad posted by the click show. The ad is closed only when it is
        // showing and has a close button, so a run with no ad passes through unchanged.
        idle(10);
        Dialog ad = AdTestSupport.latestAdDialog();
        if (ad != null && ad.isShowing() && ad.findViewById(android.R.id.closeButton) != null) {
            ad.findViewById(android.R.id.closeButton).performClick();
            idle(10);
        }
    }

    /**
     * getNextStartedActivity consumes intents one at a time, so each poll skips started activities
     * of other classes. The one-element array lets the lambda keep the match it found.
     */
    private static Intent startedAIActivity(Activity activity) throws InterruptedException {
        Intent[] found = {null};
        await("AIActivity", () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && AIActivity.class.getName().equals(next.getComponent().getClassName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
