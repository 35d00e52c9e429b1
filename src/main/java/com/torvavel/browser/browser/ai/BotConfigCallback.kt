package com.torvavel.browser.browser.ai

import com.torvavel.browser.data.ChatBotConfig

class BotConfigCallback(private val fragment: AIFragment) : (List<ChatBotConfig>) -> Unit {
    override fun invoke(botList: List<ChatBotConfig>) {
        // Passes the loaded config list straight to initBotConfig.
        fragment.initBotConfig(botList)
    }
}
