/*
 * Runs once a bot has been chosen, possibly after an ad. It stores the bot as the fragment's
 * currentBot. For the default bot it then loads chat history with a SuggestionSender as the
 * continuation. Any other bot opens AIActivity with gpt type 0 and the suggestion.
 */
package com.torvavel.browser.browser.ai

import com.torvavel.browser.data.ChatBot
import com.torvavel.browser.utils.ChatBotHelper

internal class BotSelectTask(
    private val fragment: BotFragment,
    private val bot: ChatBot,
    private val suggest: String?
) : () -> Unit {

    override fun invoke() {
        fragment.currentBot = bot
        fragment.currentBot?.let { currentBot ->
            if (currentBot.id == ChatBotHelper.getDefaultBot().id) {
                fragment.viewModel.loadChatHistory(
                    currentBot.id,
                    SuggestionSender(fragment, currentBot, suggest)
                )
            } else {
                AIActivity.start(
                    fragment.requireContext(),
                    currentBot.id,
                    0,
                    suggest
                )
            }
        }
    }
}
