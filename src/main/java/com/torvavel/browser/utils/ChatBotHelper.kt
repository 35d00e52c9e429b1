package com.torvavel.browser.utils

import com.google.gson.reflect.TypeToken
import com.torvavel.browser.BrowserApp
import com.torvavel.browser.R
import com.torvavel.browser.data.Chat
import com.torvavel.browser.data.ChatBot
import com.torvavel.browser.data.ChatGroup
import com.torvavel.browser.utils.gson.GsonHelper

/**
 * The bots: the built-in default bot, the groups fetched from the server (kept in prefs), the
 * favourite and recent bot id lists, and the colour and icon tables indexed by displayIndex.
 */
object ChatBotHelper {

    const val WELCOME_TEXT =
        "Hi, I'm ChatAI, your AI assistant. Ask me anything, or pick an assistant for a special task."

    private const val DEFAULT_BOT_ID = 1
    private const val KEY_GROUPS = "bot_group_list3"
    private const val KEY_FAVORITE = "collect_bot_list3"
    private const val KEY_RECENT = "recent_bot_list3"

    private val defaultBot = ChatBot(
        DEFAULT_BOT_ID, "ChatAI", WELCOME_TEXT,
        arrayListOf("Write a short poem about the sea", "Explain black holes in simple words", "Plan a three-day trip to Rome"),
        0, "", false, "", null, "3", 0
    )

    /**
     * Set once the groups were fetched in this run; later loads show the saved copy only.
     */
    var hasBotList = false

    private var groups: List<ChatGroup>? = null

    var favoriteBotIds: MutableList<Int> = mutableListOf()

    var recentBotIds: MutableList<Int> = mutableListOf()

    val BOT_COLORS: IntArray by lazy { resourceIds(R.array.bot_colors) }

    val BOT_BG_COLORS: IntArray by lazy { resourceIds(R.array.bot_bg_colors) }

    val BOT_ICONS: IntArray by lazy { resourceIds(R.array.bot_icons) }

    private fun resourceIds(arrayId: Int): IntArray {
        val array = BrowserApp.instance.resources.obtainTypedArray(arrayId)
        val ids = IntArray(array.length()) { array.getResourceId(it, 0) }
        array.recycle()
        return ids
    }

    /**
     * The server's bot with the default id when the groups have it, else the built-in one.
     */
    fun getDefaultBot(): ChatBot {
        return findSavedBot(DEFAULT_BOT_ID) ?: defaultBot
    }

    fun findBotById(id: Int): ChatBot? {
        return findSavedBot(id) ?: defaultBot.takeIf { it.id == id }
    }

    private fun findSavedBot(id: Int): ChatBot? {
        return readSavedGroups()?.firstNotNullOfOrNull { group -> group.bots?.firstOrNull { it.id == id } }
    }

    /**
     * Every saved bot in group order; only the default bot before the first fetch.
     */
    fun getChatBots(): List<ChatBot> {
        return readSavedGroups()?.flatMap { it.bots ?: arrayListOf() }?.takeIf { it.isNotEmpty() } ?: listOf(defaultBot)
    }

    fun readSavedGroups(): List<ChatGroup>? {
        if (groups == null) {
            val json = PrefsHelper.getInstance().getString(KEY_GROUPS)
            if (json.isNotEmpty()) {
                groups = GsonHelper.fromJson(json, object : TypeToken<List<ChatGroup>>() {}.type)
            }
        }
        return groups
    }

    fun saveGroups(groups: List<ChatGroup>) {
        this.groups = groups
        hasBotList = true
        PrefsHelper.getInstance().putString(KEY_GROUPS, GsonHelper.toJson(groups))
    }

    fun loadFavoriteBotIds(): MutableList<Int>? = loadIds(KEY_FAVORITE)

    fun loadRecentBotIds(): MutableList<Int>? = loadIds(KEY_RECENT)

    private fun loadIds(key: String): MutableList<Int>? {
        val json = PrefsHelper.getInstance().getString(key)
        if (json.isEmpty()) return null
        return GsonHelper.fromJson(json, object : TypeToken<ArrayList<Int>>() {}.type)
    }

    fun bindChatBot(chat: Chat) {
        chat.fromBot = findBotById(chat.botId)
    }

    /**
     * The voice that reads answers aloud.
     */
    fun getAiVoice(): String {
        return "en-US-JennyNeural"
    }
}
