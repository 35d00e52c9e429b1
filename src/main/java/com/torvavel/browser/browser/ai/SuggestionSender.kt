/*
 * Invoked as a callback, it switches the fragment to the AI tab. For a non-empty suggestion, it
 * then sends the suggestion to the bot along with a map of config key to chosen value, built from
 * the bot's cached configs.
 */
package com.torvavel.browser.browser.ai

import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.data.ChatBot
import com.torvavel.browser.data.ChatBotConfigValue
import com.torvavel.browser.utils.BotConfigCache
import java.util.HashMap

class SuggestionSender(
    private val fragment: BotFragment,
    private val bot: ChatBot,
    private val suggest: String?,
) : () -> Unit {
    override fun invoke() {
        fragment.switchTab(LaunchActivity.TabPage.TAB_AI.tag)
        if (!suggest.isNullOrEmpty()) {
            val botId = bot.id
            var data: HashMap<String, String>? = null
            val configs = BotConfigCache.loadBotConfigs(botId)
            // With no cached configs, data stays null and is passed to sendChat as null.
            if (configs != null) {
                configs.forEach {
                    val remember = BotConfigCache.getSelectedConfig(botId, it.confKey)
                    var has = false
                    it.confValue1 = it.confValue.mapIndexed { index, s ->
                        val select = remember == s
                        if (!has) has = select
                        ChatBotConfigValue(s, select)
                    }.toList()
                    // nothing remembered matches: fall back to the first value
                    if (!has) {
                        it.confValue1!!.first().select = true
                    }
                }
                data = HashMap()
                configs.forEach {
                    // Example: values ["a","b"] with "b" remembered give data[key] = "b"; when
                    // nothing matches, "a" is used, and a selected null value becomes an empty
                    // string.
                    var value = ""
                    it.confValue1?.find { it.select }?.let {
                        value = it.value ?: ""
                    }
                    data[it.confKey] = value
                }
            }
            fragment.viewModel.sendChat(bot, suggest, data)

        }
    }
}
