package com.torvavel.browser.browser.ai

import com.torvavel.browser.data.ChatBot

class BotConfigCallback(private val fragment: AIFragment) : (List<ChatBot>) -> Unit {
    override fun invoke(botList: List<ChatBot>) {
        // Passes the loaded bot list straight to initBotConfig.
        fragment.initBotConfig(botList)
    }
}
