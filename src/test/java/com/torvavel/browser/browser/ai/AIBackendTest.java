/*
 * Exercises AIViewModel and Chat's map converter against the backend started once for the class by
 * Backend.start(). It covers the bot group list, one bot's options, a streamed reply and its
 * storage, refusal of a second send while one is starting, and marking a question failed when the
 * chat answer is not usable. Results arrive asynchronously on LiveData, so the class's own await
 * drains the main looper and polls a supplier every 100 ms for up to 20 seconds until it returns
 * non-null. AIViewModel.isGenerating is static, so tests that depend on it call
 * AiTestSupport.reset first.
 */
package com.torvavel.browser.browser.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.Chat;
import com.torvavel.browser.data.ChatBot;
import com.torvavel.browser.data.ChatBotConfig;
import com.torvavel.browser.data.ChatBotItem;
import com.torvavel.browser.testsupport.Backend;
import com.torvavel.linearflow.FlowLinear;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** AIViewModel reads the bot groups, a bot's options and a streamed reply from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class AIBackendTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void aStringFieldHoldingAnObjectReadsEmptyAndTheRestStaysInStep() {
        // A key whose value is a JSON object reads as an empty string, and parsing continues past
        // it, so "level" still reads "2".
        HashMap<String, String> map = new Chat.MapConverter().stringToMap("{\"lang\":{\"code\":\"fr\"},\"level\":\"2\"}");
        assertEquals("", map.get("lang"));
        assertEquals("2", map.get("level"));
    }

    @Test
    public void groupBotsFillTheAssistantList() throws Exception {
        AIViewModel viewModel = new AIViewModel();
        // This only starts the request; the list arrives later on the LiveData.
        viewModel.getBotGroupList();
        List<String> names = await(() -> {
            List<ChatBotItem> items = viewModel.getBotListLiveData().getValue();
            List<String> bots = new ArrayList<>();
            // Items that carry no bot are skipped; returning null while nothing has arrived keeps
            // await polling.
            for (ChatBotItem item : items == null ? new ArrayList<ChatBotItem>() : items) {
                if (item.getBot() != null) {
                    bots.add(item.getBot().getName());
                }
            }
            return bots.isEmpty() ? null : bots;
        });
        // The first group (the ChatAI bot) is left out of the list.
        assertEquals(Arrays.asList("Poet", "Editor", "Story Teller", "Math Tutor", "Language Coach", "Chef", "Travel Planner"), names);
    }

    @Test
    public void botConfReadsTheBotsOptions() throws Exception {
        AIViewModel viewModel = new AIViewModel();
        // Bot 202 is the one the chat tests open as Language Coach; its first option has key
        // "language".
        viewModel.getBotConfig(202);
        List<ChatBotConfig> configs = await(() -> viewModel.getBotConfigListLiveData().getValue());
        assertEquals("language", configs.get(0).getConfKey());
        assertEquals(Arrays.asList("French", "Spanish", "German"), configs.get(0).getConfValue());
        assertEquals("Level", configs.get(1).getConfName());
    }

    @Test
    public void gptStreamReplyIsJoinedAndStored() throws Exception {
        AIViewModel viewModel = new AIViewModel();
        ChatBot bot = new ChatBot(201, "Math Tutor", "", null, 0, "", false, "Learning", null, "3", 4);
        viewModel.sendChat(bot, "What is two plus two", null);
        Chat reply = await(() -> {
            Chat chat = viewModel.getResponseChatLiveData().getValue();
            // Waits for a row that was not sent by the user and is no longer generating, which is
            // the finished answer.
            return chat != null && !chat.getSelf() && !chat.isGenerate() ? chat : null;
        });
        // The reply names the bot and model, counts the question's 5 words and 20 characters
        // (4+2+3+4+3 letters plus 4 spaces), then gives the words in reverse order.
        String expected = "**Math Tutor** (GPT-3) read 5 words, 20 characters: \"What is two plus two\".\nBackwards: two plus two is What";
        assertEquals(expected, reply.getContent());
        // The same text must be the first row of the bot's stored page, so the joined reply is
        // saved as well as shown.
        assertEquals(expected, AppDatabase.db.dataDao().getChatPageByBotId(201).get(0).getContent());
    }

    @Test
    public void aSecondSendWhileTheFirstStartsIsRefused() throws Exception {
        // Clears static state, such as isGenerating, left behind by earlier tests.
        AiTestSupport.reset();
        AIViewModel viewModel = new AIViewModel();
        ChatBot bot = new ChatBot(301, "Chef", "", null, 0, "", false, "Learning", null, "3", 4);
        viewModel.sendChat(bot, "first tap", null);
        // The second call comes before the first has finished starting, so only the first question
        // is stored.
        viewModel.sendChat(bot, "second tap", null);
        await(() -> {
            Chat chat = viewModel.getResponseChatLiveData().getValue();
            // Waiting also for isGenerating to drop means no later write for either question is
            // missed.
            return chat != null && !chat.getSelf() && !chat.isGenerate() && !AIViewModel.isGenerating ? chat : null;
        });
        List<String> stored = new ArrayList<>();
        for (Chat chat : AppDatabase.db.dataDao().getChatPageByBotId(301)) {
            stored.add(chat.getContent());
        }
        assertTrue(stored.toString(), stored.contains("first tap"));
        assertFalse(stored.toString(), stored.contains("second tap"));
    }

    @Test
    public void aChatAnswerThatIsNoAnswerMarksTheQuestionFailed() throws Exception {
        // The stand-in's /browser/chat always answers code 0 with data: these answers come from an interceptor.
        OkHttpClient client = FlowLinear.Companion.getClient();
        try {
            // Three unusable answers: a nonzero code with a message, code 0 with no data, and a
            // body that is not JSON.
            for (String body : new String[]{"{\"code\":1,\"msg\":\"busy\"}", "{\"code\":0}", "busy"}) {
                AiTestSupport.reset();
                FlowLinear.Companion.setClient(client.newBuilder().addInterceptor(chain -> new Response.Builder()
                        .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(body, MediaType.get("application/json"))).build()).build());
                AIViewModel viewModel = new AIViewModel();
                ChatBot bot = new ChatBot(201, "Math Tutor", "", null, 0, "", false, "Learning", null, "3", 4);
                Chat question = AiTestSupport.insert(201, true, "two plus two", 1);
                // The question is stored first and its bind id set to its own id before chatTo
                // runs.
                question.setBindId(question.getId());
                viewModel.chatTo(question, bot, "two plus two", null);
                AiTestSupport.await("answer to " + body, () -> {
                    Chat chat = viewModel.getResponseChatLiveData().getValue();
                    return chat != null && !chat.getSelf() && !chat.isGenerate();
                });
                // Status 3 marks the question failed, the same status the retry test shows with a
                // retry button.
                assertEquals(body, 3, AppDatabase.db.dataDao().getChatById(question.getId()).getStatus());
                // isGenerating must also be released after a failure, or the next send would be
                // refused.
                assertFalse(AIViewModel.isGenerating);
            }
        } finally {
            FlowLinear.Companion.setClient(client);
        }
    }

    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            T t = value.get();
            if (t != null) {
                return t;
            }
        }
        // assertNotNull on null always throws, failing the test with this message, so the return
        // below is never reached.
        assertNotNull("nothing arrived from the stand-in", null);
        return null;
    }
}
