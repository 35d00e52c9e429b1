package com.torvavel.browser.browser.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.torvavel.browser.BrowserApp;
import com.torvavel.browser.dao.AppDatabase;
import com.torvavel.browser.data.Chat;
import com.torvavel.browser.data.ChatBot;
import com.torvavel.browser.data.ChatBotConfig;
import com.torvavel.browser.data.ChatBotItem;
import com.torvavel.browser.testsupport.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/** AIViewModel reads the bot groups, a bot's options and a streamed reply from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BrowserApp.class)
public class AIBackendTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void groupBotsFillTheAssistantList() throws Exception {
        AIViewModel viewModel = new AIViewModel();
        viewModel.getBotGroupList();
        List<String> names = await(() -> {
            List<ChatBotItem> items = viewModel.getBotListLiveData().getValue();
            List<String> bots = new ArrayList<>();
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
            return chat != null && !chat.getSelf() && !chat.isGenerate() ? chat : null;
        });
        String expected = "**Math Tutor** (GPT-3) read 5 words, 20 characters: \"What is two plus two\".\nBackwards: two plus two is What";
        assertEquals(expected, reply.getContent());
        assertEquals(expected, AppDatabase.db.dataDao().getChatPageByBotId(201).get(0).getContent());
    }

    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            T t = value.get();
            if (t != null) {
                return t;
            }
        }
        assertNotNull("nothing arrived from the stand-in", null);
        return null;
    }
}
