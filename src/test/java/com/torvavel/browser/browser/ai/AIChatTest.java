/*
 * Drives the chat screen, AIFragment inside LaunchActivity or AIActivity, against the streaming
 * endpoint of the backend started once by Backend.start(), with AiTestSupport.reset run before
 * every test. Tests open a chat with launch or botChat, act through its views and dialogs, then
 * poll with AiTestSupport.await until adapter rows, stored rows or AIViewModel.isGenerating
 * settle; await's optional third argument supplies a dump to show on timeout. Each adapter row
 * pairs a question (bindChatTo) with its answer (bindChatFrom). Statuses asserted here are 2 once
 * answered, 3 on failure and -1 after a soft delete, and replies echo the bot name, model, word
 * count and options.
 */
package com.torvavel.browser.browser.ai;

import static com.torvavel.browser.browser.ai.AiTestSupport.await;
import static com.torvavel.browser.browser.ai.AiTestSupport.contents;
import static com.torvavel.browser.browser.ai.AiTestSupport.idle;
import static com.torvavel.browser.browser.ai.AiTestSupport.insert;
import static com.torvavel.browser.browser.ai.AiTestSupport.launch;
import static com.torvavel.browser.browser.ai.AiTestSupport.loadedChat;
import static com.torvavel.browser.testsupport.FeatureUi.latestDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Bundle;
import android.webkit.WebView;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.R;
import com.torvavel.browser.browser.subscribe.SubscribeActivity;
import com.torvavel.browser.databinding.AiChatMenuDialogBinding;
import com.torvavel.browser.dialog.AIChatSelectDialog;
import com.torvavel.browser.dialog.ChatAiTokenDialog;
import com.torvavel.browser.dialog.ChatBotDialog;
import com.torvavel.browser.dialog.ChatMenuDialog;
import com.torvavel.browser.dialog.ChatOptionDialog;
import com.torvavel.browser.dialog.PickerDialog;
import com.torvavel.browser.utils.BotConfigCache;
import com.torvavel.browser.utils.PrefsHelper;
import com.torvavel.browser.browser.LaunchActivity;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.Chat;
import com.torvavel.browser.data.ChatBotConfig;
import com.torvavel.browser.data.ChatBotConfigValue;
import com.torvavel.browser.dialog.ChatInputDialog;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.browser.utils.ChatBotHelper;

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
import java.util.List;

/** The chat tab (AIFragment in LaunchActivity) against the stand-in's /gpt/stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class AIChatTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void setUp() throws Exception {
        AiTestSupport.reset();
    }

    @Test
    public void typedMessageStreamsItsAnswerAndIsThereAfterRestart() throws Exception {
        // launch(null) starts LaunchActivity with no extras; a chat with no stored rows shows only
        // the welcome text.
        ActivityController<LaunchActivity> controller = launch(null);
        AIFragment chat = loadedChat(controller.get());
        assertEquals(Arrays.asList(ChatBotHelper.WELCOME_TEXT), contents(chat));

        List<String> answers = new ArrayList<>();
        // observeForever records every answer emission, so both the partial chunks and the final
        // text are collected.
        chat.getViewModel().getResponseChatLiveData().observeForever(c -> {
            if (!c.getSelf() && c.getContent() != null) {
                answers.add(c.getContent());
            }
        });
        chat.getBinding().etSearch.performClick();
        // Tapping the search field opens the input dialog; idling lets it appear.
        idle(200);
        ChatInputDialog input = latestDialog(ChatInputDialog.class);
        input.binding.etInput.setText("  stream me a reply  ");
        input.binding.tvSend.performClick();
        // Leading and trailing spaces are trimmed before sending: "stream me a reply" is 4 words
        // and 17 characters (6+2+1+5 letters plus 3 spaces), with no options.
        String reply = "**ChatAI** (GPT-3) read 4 words, 17 characters: \"stream me a reply\".\nBackwards: reply a me stream\nOptions: {}";
        await("streamed answer", () -> answers.contains(reply) && !AIViewModel.isGenerating, () -> answers + AiTestSupport.dump(chat));
        assertFalse(input.isShowing());
        // The first answer emission is the placeholder shown before any chunk arrives.
        assertEquals("Generating answers for you…", answers.get(0));
        // chunk by chunk: partial texts before the whole one
        assertTrue(answers.toString(), answers.stream().anyMatch(a -> a.length() < reply.length() && reply.startsWith(a)));
        assertEquals(Arrays.asList(ChatBotHelper.WELCOME_TEXT, "stream me a reply", reply), contents(chat));
        Chat pair = chat.adapter.getData().get(1);
        // Once the stream ends, the bound answer is no longer marked as generating.
        assertFalse(pair.getBindChatFrom().isGenerate());
        WebView markdown = AiTestSupport.row(chat.getBinding().rvList, 1).findViewById(com.torvavel.browser.R.id.markdown);
        // The markdown WebView receives rendered HTML, so the bold bot name appears as a strong
        // element.
        String html = shadowOf(markdown).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<strong>ChatAI</strong> (GPT-3)"));

        // The stored page is newest first: the answer at index 0, then the question, now with
        // status 2.
        List<Chat> stored = AppDatabase.db.dataDao().getChatPageByBotId(1);
        assertEquals(reply, stored.get(0).getContent());
        assertEquals(2, stored.get(1).getStatus());

        // After the activity is destroyed, a fresh launch loads the same three rows from the
        // database.
        controller.pause().stop().destroy();
        AIFragment again = loadedChat(launch(null).get());
        assertEquals(Arrays.asList(ChatBotHelper.WELCOME_TEXT, "stream me a reply", reply), contents(again));
    }

    @Test
    public void aFailedSendShowsRetryAndRetryResendsIt() throws Exception {
        AIFragment chat = loadedChat(launch(null).get());
        // As this test shows, a message starting with "fail-once:" fails on the first send and is
        // answered on retry; the nanoTime suffix makes each run's message distinct.
        String message = "fail-once: " + System.nanoTime();
        chat.sendMsg(message, false);
        // Failure has settled when generation has stopped, the question has status 3 and no answer
        // is bound to it.
        await("failure", () -> !AIViewModel.isGenerating && chat.adapter.getData().size() == 2
                && chat.adapter.getData().get(1).getBindChatTo().getStatus() == 3
                && chat.adapter.getData().get(1).getBindChatFrom() == null, () -> AiTestSupport.dump(chat));
        Chat question = chat.adapter.getData().get(1).getBindChatTo();
        assertEquals(3, question.getStatus());
        assertEquals(3, AppDatabase.db.dataDao().getChatById(question.getId()).getStatus());
        View retry = AiTestSupport.row(chat.getBinding().rvList, 1).findViewById(R.id.tvError);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        await("answer", () -> !AIViewModel.isGenerating && contents(chat).size() == 3, () -> AiTestSupport.dump(chat));
        // "fail-once: " plus the number makes 2 words, which the reply counts.
        assertTrue(contents(chat).get(2).startsWith("**ChatAI** (GPT-3) read 2 words"));
        assertEquals(2, AppDatabase.db.dataDao().getChatById(question.getId()).getStatus());
    }

    @Test
    public void sendAgainSendsTheQuestionAsANewMessage() throws Exception {
        // A stored question of bot 1 with status 4 and no answer gets a send-again button on row
        // 0.
        insert(1, true, "once more please", 4);
        AIFragment chat = loadedChat(launch(null).get());
        AiTestSupport.row(chat.getBinding().rvList, 0).findViewById(R.id.tvSendAgain).performClick();
        await("answer", () -> !AIViewModel.isGenerating && contents(chat).size() == 3, () -> AiTestSupport.dump(chat));
        // Sending again adds a new question with the same text instead of reusing the old row, so
        // three rows result with the answer.
        assertEquals(Arrays.asList("once more please", "once more please"), contents(chat).subList(0, 2));
    }

    @Test
    public void screensNothingOpensWorkWhenStarted() throws Exception {
        ActivityController<AIInputActivity> input = Robolectric.buildActivity(AIInputActivity.class,
                new Intent().putExtra("bot", 202).putExtra("bot_name", "Language Coach").putExtra("content", "Hola")).setup();
        AIInputActivity screen = input.get();
        await("options", () -> screen.getAdapter().getData().size() == 2);
        idle(600);
        assertEquals("Hola", screen.binding.etInput.getText().toString());
        screen.binding.tvSend.performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Hola", result.getStringExtra("content"));
        // The result carries the text, model 3 and a params map in which "language" holds
        // "French", its first listed value.
        assertEquals(3, result.getIntExtra("gpt", 0));
        assertEquals("French", ((java.util.Map<?, ?>) result.getSerializableExtra("params")).get("language"));

        LaunchActivity activity = launch(null).get();
        List<String> picked = new ArrayList<>();
        // AIBotListDialog takes a Kotlin callback, so the lambda must return Unit.INSTANCE.
        AIBotListDialog bots = new AIBotListDialog(activity, bot -> {
            picked.add(bot.getName());
            return kotlin.Unit.INSTANCE;
        });
        bots.show();
        idle(10);
        // Row 0 is ChatAI; picking it closes the dialog and passes that bot to the callback.
        AiTestSupport.row(bots.binding.rvList, 0).performClick();
        assertFalse(bots.isShowing());
        assertEquals("ChatAI", picked.get(picked.size() - 1));
        // These two dialogs are only checked to open from LaunchActivity.
        ChatAiTokenDialog daily = new ChatAiTokenDialog(activity);
        daily.show();
        assertTrue(daily.isShowing());
        AiBotSelectDialog select = new AiBotSelectDialog(activity);
        select.show();
        assertTrue(select.isShowing());
    }

    @Test
    public void historyIsTheFiftyNewestShownRowsOfTheBot() throws Exception {
        for (int i = 0; i < 60; i++) {
            // Sixty rows of bot 1 alternate question and answer; m58 gets status -1. Without m58,
            // 59 rows remain; the 50 newest drop m0 to m8, so the list runs from m9 to m59, oldest
            // first.
            insert(1, i % 2 == 0, "m" + i, i == 58 ? -1 : 2);
        }
        // A row of another bot must not appear in bot 1's history.
        insert(101, true, "other bot", 2);
        AIFragment chat = loadedChat(launch(null).get());
        List<String> shown = contents(chat);
        assertEquals(50, shown.size());
        assertEquals("m9", shown.get(0));
        assertEquals("m59", shown.get(49));
        assertFalse(shown.contains("m58"));
        assertFalse(shown.contains("other bot"));
    }

    @Test
    public void pendingMessageFromTheIntentIsSentOnce() throws Exception {
        Bundle extras = new Bundle();
        // The message is passed as an extra under ARGUMENT_STRING_AI_MSG and is sent as soon as
        // the chat has loaded.
        extras.putString(LaunchActivity.ARGUMENT_STRING_AI_MSG, "sent from a link");
        AIFragment chat = loadedChat(launch(extras).get());
        await("answer", () -> contents(chat).size() == 3 && !AIViewModel.isGenerating);
        assertEquals("sent from a link", contents(chat).get(1));
        assertTrue(contents(chat).get(2).startsWith("**ChatAI** (GPT-3) read 4 words"));
        // The static pending message must be null afterwards, so it is not sent again on a later
        // load.
        assertEquals(null, AIFragment.tendMessage);
    }

    @Test
    public void messageMenuCopiesSharesSelectsPrefillsAndDeletes() throws Exception {
        insert(1, true, "tell me a joke", 2);
        Chat answer = insert(1, false, "a joke answer", 0);
        LaunchActivity activity = launch(null).get();
        AIFragment chat = loadedChat(activity);
        assertEquals(Arrays.asList("tell me a joke", "a joke answer"), contents(chat));

        // a question offers copy, share, select and delete only
        AiTestSupport.row(chat.getBinding().rvList, 0).findViewById(R.id.tvContent).performLongClick();
        AiChatMenuDialogBinding menu = menu();
        assertEquals(View.GONE, menu.llRegenerate.getVisibility());
        assertEquals(View.GONE, menu.llSpeak.getVisibility());
        latestDialog(ChatMenuDialog.class).dismiss();

        // answerMenu long-presses the answer's markdown view in row 1 and returns the new menu.
        answerMenu(chat).llCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("a joke answer", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        answerMenu(chat).llShare.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share starts a chooser wrapping the send intent, whose text is the answer followed by an
        // "Answered by" line.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("a joke answer\n\n Answered by"));

        answerMenu(chat).llSelect.performClick();
        idle(100);
        // The selection dialog is looked up by its fragment tag in the chat's child fragment
        // manager.
        AIChatSelectDialog select = (AIChatSelectDialog) chat.getChildFragmentManager().findFragmentByTag("AIChatSelectDialog");
        assertEquals("a joke answer", select.binding.tvContent.getText().toString());
        select.dismiss();

        // longer prefills the input with the question; the copied answer is offered as a chip
        answerMenu(chat).llLonger.performClick();
        ChatInputDialog input = awaitInput("Make the answer longer: tell me a joke");
        assertEquals(View.VISIBLE, input.binding.tvCopy.getVisibility());
        // The chip replaces the input with the copied answer and then hides itself.
        input.binding.tvCopy.performClick();
        assertEquals("a joke answer", input.binding.etInput.getText().toString());
        assertEquals(View.GONE, input.binding.tvCopy.getVisibility());
        input.dismiss();
        answerMenu(chat).llShorter.performClick();
        awaitInput("Make the answer shorter: tell me a joke").dismiss();

        // regenerate needs GPT-4: unpaid, the subscribe screen opens
        answerMenu(chat).llRegenerate.performClick();
        // The subscribe screen opens later, so the test polls started activities for one from
        // "gpt4_regenerate".
        await("subscribe screen", () -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && SubscribeActivity.class.getName().equals(next.getComponent().getClassName())
                    && "gpt4_regenerate".equals(next.getStringExtra("from"));
        });

        answerMenu(chat).llDelete.performClick();
        // The row goes once the soft delete, done off the main thread, is back on it.
        await("soft delete", () -> AppDatabase.db.dataDao().getChatById(answer.getId()).getStatus() == -1
                && contents(chat).equals(Arrays.asList("tell me a joke")), () -> contents(chat));
    }

    @Test
    public void gptSwitchIsGatedByThePurchase() throws Exception {
        LaunchActivity activity = launch(null).get();
        AIFragment chat = loadedChat(activity);
        chat.getBinding().tvGPT4.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gpt4_tab", next.getStringExtra("from"));
        // Without a purchase, tapping GPT-4 opens subscribe with "gpt4_tab" and leaves the model
        // at 3.
        assertEquals(Integer.valueOf(3), chat.getViewModel().getGptTypeLiveData().getValue());

        AiTestSupport.setPaid(true);
        idle(10);
        // Becoming paid does not switch the model by itself; only the next tap does.
        assertEquals(Integer.valueOf(3), chat.getViewModel().getGptTypeLiveData().getValue());
        chat.getBinding().tvGPT4.performClick();
        assertEquals(Integer.valueOf(4), chat.getViewModel().getGptTypeLiveData().getValue());
        // When paid, the tap starts no subscribe screen.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        chat.sendMsg("use the big model", false);
        await("answer", () -> contents(chat).size() == 3 && !AIViewModel.isGenerating);
        assertTrue(contents(chat).get(2), contents(chat).get(2).startsWith("**ChatAI** (GPT-4) read 4 words"));
        chat.getBinding().tvGPT3.performClick();
        assertEquals(Integer.valueOf(3), chat.getViewModel().getGptTypeLiveData().getValue());
    }

    @Test
    public void botOptionsAreSavedPerBotSummarisedAndSent() throws Exception {
        AiTestSupport.fetchGroups();
        AIFragment chat = botChat(101, null);
        // Before any choice, the options summary starts with the style value "Rhymed".
        await("default options", () -> chat.getBinding().tvOption.getText().toString().startsWith("Style: Rhymed"));

        chat.getBinding().flOption.performClick();
        idle(100);
        ChatOptionDialog options = (ChatOptionDialog) chat.getChildFragmentManager().findFragmentByTag("ChatOptionDialog");
        await("options from /botConf", () -> options.getAdapter().getData().size() == 2);
        // Row 0 of the options dialog is style; its flow layout holds one TextView per value.
        ViewGroup styles = AiTestSupport.row(options.binding.rvList, 0).findViewById(R.id.flowLayout);
        for (int i = 0; i < styles.getChildCount(); i++) {
            if (((TextView) styles.getChildAt(i)).getText().toString().equals("Haiku")) {
                styles.getChildAt(i).performClick();
            }
        }
        options.dismiss();
        idle(100);
        // Choices are cached per bot id: bot 101's style is Haiku while bot 1's stays empty.
        assertEquals("Haiku", BotConfigCache.INSTANCE.getSelectedConfig(101, "style"));
        assertEquals("", BotConfigCache.INSTANCE.getSelectedConfig(1, "style"));
        // Each option reads "Name: Value" followed by six spaces.
        assertEquals("Style: Haiku      Length: Short      ", chat.getBinding().tvOption.getText().toString());

        chat.sendMsg("rain", false);
        await("answer", () -> contents(chat).size() == 2 && !AIViewModel.isGenerating);
        String reply = contents(chat).get(1);
        assertTrue(reply, reply.startsWith("**Poet** (GPT-3) read 1 words"));
        // The chosen options go out with the message and come back in the reply as JSON pairs.
        assertTrue(reply, reply.contains("\"style\":\"Haiku\"") && reply.contains("\"length\":\"Short\""));
    }

    @Test
    public void optionsWithNoValueSelectedShowAndSendAnEmptyValue() throws Exception {
        AIFragment chat = loadedChat(launch(null).get());
        ChatBotConfig tone = new ChatBotConfig("Tone", "tone", new ArrayList<>(Arrays.asList("Formal", "Friendly")));
        tone.setConfValue1(Arrays.asList(new ChatBotConfigValue("Formal", false), new ChatBotConfigValue("Friendly", false)));
        chat.initBotConfig(Arrays.asList(tone));
        // With no value selected, the value is empty: "Tone: ", nothing, then six spaces.
        assertEquals("Tone:       ", chat.getBinding().tvOption.getText().toString());
        // The params map sends the empty value rather than leaving the key out.
        assertEquals("", chat.getParams().get("tone"));
    }

    @Test
    public void singleBotChatSendsItsContentAndGoesBack() throws Exception {
        AiTestSupport.fetchGroups();
        ActivityController<AIActivity> controller = Robolectric.buildActivity(AIActivity.class,
                new Intent().putExtra("bot", 202).putExtra("gpt", 0).putExtra("content", "Bonjour")).setup();
        AIFragment chat = (AIFragment) controller.get().getSupportFragmentManager().findFragmentByTag("tag");
        // An AIActivity opened with content sends it at once; this chat has no welcome row, so two
        // rows hold the question and the answer.
        await("answer", () -> contents(chat).size() == 2 && !AIViewModel.isGenerating, () -> AiTestSupport.dump(chat));
        assertEquals("Language Coach", chat.getBinding().tvTitle.getText().toString());
        assertEquals("Bonjour", contents(chat).get(0));
        assertTrue(contents(chat).get(1).startsWith("**Language Coach** (GPT-3) read 1 words"));
        // The latest stored chat belongs to bot 202.
        assertEquals(202, AppDatabase.db.dataDao().getLatestChat().getBotId());
        chat.getBinding().btnBack.performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void favouriteToggleSavesAndTheLastOneCanBeRemoved() throws Exception {
        AiTestSupport.fetchGroups();
        AIFragment chat = botChat(101, null);
        chat.getBinding().ivCollect.performClick();
        // The first tap stores bot 101 as the only favourite and marks the cached bot as
        // collected.
        assertEquals(Arrays.asList(101), ChatBotHelper.INSTANCE.loadFavoriteBotIds());
        assertTrue(ChatBotHelper.INSTANCE.findBotById(101).isCollected());
        chat.getBinding().ivCollect.performClick();
        // The second tap removes it, leaving an empty favourite list.
        assertEquals(Arrays.asList(), ChatBotHelper.INSTANCE.loadFavoriteBotIds());
    }

    @Test
    public void botInfoTipIsSentAndAnEmptySubmitSendsNothing() throws Exception {
        AiTestSupport.fetchGroups();
        AIFragment chat = botChat(101, null);
        chat.getBinding().ivInfo.performClick();
        idle(10);
        ChatBotDialog info = latestDialog(ChatBotDialog.class);
        assertEquals("Poet", info.binding.tvBotName.getText().toString());
        // Submitting the info dialog with no tip chosen sends nothing; a second of idling still
        // shows no rows.
        info.binding.tvSubmit.performClick();
        idle(1000);
        assertEquals(0, contents(chat).size());

        chat.getBinding().ivInfo.performClick();
        idle(10);
        info = latestDialog(ChatBotDialog.class);
        // Row 1 of the info dialog is a tip; picking it closes the dialog and sends "A haiku about
        // autumn".
        AiTestSupport.row(info.binding.rvList, 1).performClick();
        assertFalse(info.isShowing());
        await("answer", () -> contents(chat).size() == 2 && !AIViewModel.isGenerating);
        assertEquals("A haiku about autumn", contents(chat).get(0));
        assertTrue(contents(chat).get(1).startsWith("**Poet** (GPT-3) read 4 words"));
    }

    @Test
    public void tokenDialogShowsTheCounterAndOpensSubscribe() throws Exception {
        LaunchActivity activity = launch(null).get();
        AIFragment chat = loadedChat(activity);
        // The token counter reads "5" both on the chat and in the picker dialog.
        assertEquals("5", chat.getBinding().tvTokenCount.getText().toString());
        chat.getBinding().llValidCount.performClick();
        idle(10);
        PickerDialog tokens = latestDialog(PickerDialog.class);
        assertEquals("5", tokens.binding.tvTokenCount.getText().toString());
        tokens.binding.llSubscribe.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubscribeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SubscribeActivity.FROM_TOKEN_DIALOG, next.getStringExtra("from"));
    }

    @Test
    public void newUserSeesNoBarsUntilTheFirstMessage() throws Exception {
        // With guide3_show false, the launch treats the user as new and hides the bottom bar and
        // the options bar.
        PrefsHelper.getInstance().putBoolean("guide3_show", false);
        LaunchActivity activity = launch(null).get();
        AIFragment chat = loadedChat(activity);
        assertTrue(LaunchActivity.Companion.isNewUser());
        assertEquals(View.GONE, activity.binding.llBottom.getVisibility());
        assertEquals(View.GONE, chat.getBinding().flOption.getVisibility());
        chat.sendMsg("first question", false);
        // The bars come back at once on send, before any answer arrives.
        assertEquals(View.VISIBLE, activity.binding.llBottom.getVisibility());
        assertEquals(View.VISIBLE, chat.getBinding().flOption.getVisibility());
        assertFalse(LaunchActivity.Companion.isNewUser());
        // Waiting for the answer keeps this generation from running into the next test.
        await("answer", () -> contents(chat).size() == 3 && !AIViewModel.isGenerating);
    }

    private static AIFragment botChat(int bot, String content) throws InterruptedException {
        // Opens AIActivity for the given bot with gpt 0 and optional content; the fragment is
        // found under the tag "tag".
        AIActivity activity = Robolectric.buildActivity(AIActivity.class,
                new Intent().putExtra("bot", bot).putExtra("gpt", 0).putExtra("content", content)).setup().get();
        AIFragment chat = (AIFragment) activity.getSupportFragmentManager().findFragmentByTag("tag");
        // a bot without stored rows opens on an empty list
        await("chat of bot " + bot, () -> chat.getViewModel().getCurrentBot().getValue() != null
                && chat.getViewModel().getCurrentBot().getValue().getId() == bot, () -> AiTestSupport.dump(chat));
        idle(600);
        return chat;
    }

    /**
     * Idling lets the long-press dialog show before its binding is read.
     */
    private static AiChatMenuDialogBinding menu() {
        idle(10);
        return latestDialog(ChatMenuDialog.class).binding;
    }

    private static AiChatMenuDialogBinding answerMenu(AIFragment chat) {
        View markdown = AiTestSupport.row(chat.getBinding().rvList, 1).findViewById(R.id.markdown);
        // The long click is fired through the listener that the shadow exposes.
        shadowOf(markdown).getOnLongClickListener().onLongClick(markdown);
        AiChatMenuDialogBinding menu = menu();
        // Every answer menu shows regenerate, unlike a question's.
        assertEquals(View.VISIBLE, menu.llRegenerate.getVisibility());
        return menu;
    }

    private static ChatInputDialog awaitInput(String prefill) throws InterruptedException {
        // The prefill may be set after the dialog appears, so the text is polled until it matches.
        await("prefill " + prefill, () -> latestDialog(ChatInputDialog.class) != null
                && latestDialog(ChatInputDialog.class).binding.etInput.getText().toString().equals(prefill));
        return latestDialog(ChatInputDialog.class);
    }
}
