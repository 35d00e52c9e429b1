/*
 * Helpers shared by the AI tests. reset clears static and stored state (the prefs singleton, the
 * chat and subscription tables, the generating flag, cached bot groups) so each test starts as an
 * unpaid returning user. launch builds LaunchActivity through Robolectric. await and idle poll a
 * condition while advancing the main looper, so work posted back from background threads can
 * finish. loadedChat, contents and dump read the chat tab's adapter for assertions and timeout
 * reports. insert, row and touch seed chat rows and drive views directly. The tests call reset in
 * @Before, before any launch.
 */
package com.torvavel.browser.browser.ai;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.browser.subscribe.SubscribeRepository;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.Chat;
import com.torvavel.browser.utils.ChatBotHelper;
import com.torvavel.browser.utils.PrefsHelper;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Shared steps of the chat, assistants and speech tests. */
final class AiTestSupport {

    /**
     * No instances: every member is static.
     */
    private AiTestSupport() {
    }

    /**
     * Robolectric keeps one class loader for many tests: the database, the prefs singleton and the
     * chat statics start each test afresh; a returning user (guide seen).
     */
    static void reset() throws ReflectiveOperationException {
        // Nulling the singleton field makes the next getInstance build a fresh instance. The flag
        // is then written to that new instance, so the reset does not drop it.
        PrefsHelper.instance = null;
        PrefsHelper.getInstance().putBoolean("guide3_show", true);
        // AppDatabase.db is one static database that lives as long as the class loader, so rows
        // are deleted instead of the database being rebuilt.
        AppDatabase.db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM chat");
        AppDatabase.db.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM subscriptionstatus");
        setPaid(false);
        AIViewModel.isGenerating = false;
        AIFragment.tendMessage = null;
        LaunchActivity.Companion.setNewUser(false);
        // groups is a private static field of ChatBotHelper, so reflection is used to null it.
        // Together with setHasBotList(false), this leaves no bot groups cached from an earlier
        // test.
        Field groups = ChatBotHelper.class.getDeclaredField("groups");
        groups.setAccessible(true);
        groups.set(null, null);
        ChatBotHelper.INSTANCE.setHasBotList(false);
    }

    /** The billing stand-in answers unpaid; only a test sets a purchase. */
    static void setPaid(boolean paid) {
        // Paid adds one purchase parsed from JSON with an empty signature. The JSONException from
        // the Purchase constructor is rethrown unchecked so callers need not declare it. Both
        // LiveData values are set with setValue, the main-thread setter; the tests run on
        // Robolectric's main thread.
        List<Purchase> purchases = new ArrayList<>();
        if (paid) {
            try {
                purchases.add(new Purchase("{\"productId\":\"ask_chatai\",\"purchaseState\":0,\"purchaseToken\":\"test\"}", ""));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        SubscribeRepository.INSTANCE.getPurchasesState().setValue(purchases);
        SubscribeRepository.INSTANCE.getSubscribed().setValue(paid);
    }

    /** The groups as the Assistants tab fetched them from the stand-in. */
    static void fetchGroups() throws InterruptedException {
        // The view model is created only to start the group fetch. Completion is detected when bot
        // 101 becomes findable, which relies on the Backend's groups containing that id.
        new AIViewModel().getBotGroupList();
        await("bot groups", () -> ChatBotHelper.INSTANCE.findBotById(101) != null);
    }

    /** Runs the main looper (its clock too) until the condition holds (background work: OkHttp, Room, speech), at most 20 s. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // With nothing to report, the timeout message ends with an empty string.
        await(what, condition, () -> "");
    }

    /**
     * The condition is checked before any sleep, so one that already holds returns at once.
     * Otherwise each round sleeps 50 ms of real time, so background threads can progress, then
     * advances the paused main looper by 50 ms so posted and delayed callbacks run. The 20 s
     * deadline is wall-clock time. On timeout the message includes seen.get(), for example
     * dump(fragment).
     */
    static void await(String what, BooleanSupplier condition, Supplier<Object> seen) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; seen: " + seen.get());
            }
            Thread.sleep(50);
            idle(50);
        }
    }

    /**
     * Advances the paused main looper's clock by ms and runs whatever falls due; it does not wait
     * in real time.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The intent looks like a home-screen launch, and a null extras adds nothing. setup() drives
     * the activity through create, start, resume and visible. idleMainLooper then runs the tasks
     * posted during that start-up.
     */
    static ActivityController<LaunchActivity> launch(android.os.Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        if (extras != null) {
            intent.putExtras(extras);
        }
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Looks up the fragment under the tag of TabPage.TAB_AI. The result is null if that tab has
     * not been added, and the cast fails if the tag holds another fragment type.
     */
    static AIFragment chatTab(LaunchActivity activity) {
        return (AIFragment) activity.getSupportFragmentManager().findFragmentByTag(LaunchActivity.TabPage.TAB_AI.getTag());
    }

    /** The chat list once its history has loaded. */
    static AIFragment loadedChat(LaunchActivity activity) throws InterruptedException {
        // At least one adapter row counts as loaded history. The extra 600 ms of looper time lets
        // further posted work run before the test asserts.
        AIFragment fragment = chatTab(activity);
        await("chat history", () -> !fragment.adapter.getData().isEmpty(), () -> dump(fragment));
        idle(600);
        return fragment;
    }

    /**
     * Builds the one-line timeout diagnostic: the list texts, the generating flag, the fragment's
     * view, the number of stored rows for the current bot (bot id 1 when none is selected yet),
     * and the latest chat row.
     */
    static String dump(AIFragment fragment) {
        return "list " + contents(fragment) + " generating " + AIViewModel.isGenerating + " view " + fragment.getView()
                + " db " + AppDatabase.db.dataDao().getChatPageByBotId(fragment.getViewModel().getCurrentBot().getValue() == null ? 1
                : fragment.getViewModel().getCurrentBot().getValue().getId()).size() + " latest " + AppDatabase.db.dataDao().getLatestChat();
    }

    /** Every text the list shows, bound pairs unfolded: question, then answer. */
    static List<String> contents(AIFragment fragment) {
        // A row with a null bindId is one message. Otherwise it carries a bound pair: bindChatTo
        // is listed before bindChatFrom, and either is skipped if null. So the first row plus one
        // sent question and its answer gives three texts, which is the count the tests wait for.
        List<String> texts = new ArrayList<>();
        for (Chat chat : fragment.adapter.getData()) {
            if (chat.getBindId() == null) {
                texts.add(chat.getContent());
            } else {
                for (Chat part : new Chat[]{chat.getBindChatTo(), chat.getBindChatFrom()}) {
                    if (part != null) {
                        texts.add(part.getContent());
                    }
                }
            }
        }
        return texts;
    }

    /**
     * Writes the row straight to the DAO and stores the generated id on the object, so the
     * returned Chat matches its stored row.
     */
    static Chat insert(int botId, boolean self, String content, int status) {
        Chat chat = new Chat();
        chat.setBotId(botId);
        chat.setSelf(self);
        chat.setContent(content);
        chat.setStatus(status);
        chat.setTime(System.currentTimeMillis());
        chat.setId(AppDatabase.db.dataDao().insertChat(chat));
        return chat;
    }

    /** The row's view, laid out by the list, or null. */
    static View row(RecyclerView list, int position) {
        // Measures and lays out the list at a fixed 1080 x 4000 px, so the RecyclerView binds
        // holders for visible positions without a window layout pass. A position beyond that
        // height, or not yet bound, gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static void touch(View view, int action) {
        // Down time and event time are both now, at point (1, 1). The event is dispatched straight
        // to the view so its touch listener sees it, then recycled after dispatch.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 1f, 1f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
