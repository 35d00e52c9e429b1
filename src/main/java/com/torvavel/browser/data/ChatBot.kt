/*
 * ChatBot describes one selectable bot and compares bots by name alone. Its displayIndex picks
 * entries from ChatBotHelper's color and icon tables, so it must be a valid index into them.
 * isCollected checks the bot's id against the saved favorite ids.
 */
package com.torvavel.browser.data

import com.torvavel.browser.utils.ChatBotHelper

data class ChatBot(
    val id: Int,
    val name: String,
    val greeting: String,
    val tips: ArrayList<String>?,
    val service: Int,
    val note: String,
    var needPaid: Boolean,
    var groupName: String,
    var image: String?,
    var GPT: String,
    var displayIndex: Int,//控制渲染的icon、color下标
) {

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both use name only, so two bots with the same name but different
        // ids count as equal in sets and maps.
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val chatBot = other as ChatBot
        return name == chatBot.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    fun getServiceCountStr(): String {
        // Counts under 1000 print as they are; 1234 becomes 1.234 and is formatted as "1.2k".
        return if (service < 1000) "$service" else ("%.1f".format(service / 1000.0) + "k")
    }

    fun getBotColor(): Int {
        return ChatBotHelper.BOT_COLORS[displayIndex]
    }

    fun getBotBgColor(): Int {
        return ChatBotHelper.BOT_BG_COLORS[displayIndex]
    }

    fun getBotIcon(): Int {
        return ChatBotHelper.BOT_ICONS[displayIndex]
    }

    fun isCollected(): Boolean {
        val ids = ChatBotHelper.loadFavoriteBotIds()
        return ids != null && ids.contains(id)
    }
}
