/*
 * Forwards the dialog's suggestion to onBotSelect, always with the bot fixed at construction;
 * dialogBot is ignored.
 */
package com.torvavel.browser.browser.ai

import com.torvavel.browser.data.ChatBot

internal class BotSelectCallback(
    private val fragment: BotFragment,
    private val bot: ChatBot
) : (ChatBot, String?) -> Unit {

    override fun invoke(dialogBot: ChatBot, suggestion: String?) {
        fragment.onBotSelect(bot, suggestion)
    }
}
