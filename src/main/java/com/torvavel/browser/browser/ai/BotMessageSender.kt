package com.torvavel.browser.browser.ai

import com.torvavel.browser.data.ChatBot

class BotMessageSender(private val fragment: AIFragment) : (com.torvavel.browser.data.ChatBot, String?) -> Unit {
    override fun invoke(bot: com.torvavel.browser.data.ChatBot, message: String?) {
        // A null or empty message does nothing. Otherwise the send is posted to flChatContainer and runs
        // later on the main thread.
        message?.takeIf { it.isNotEmpty() }?.let { msg ->
            fragment.binding.flChatContainer.post {
                // The height is read when this runs, not when it is posted, so it reflects the
                // layout at send time.
                fragment.listViewHeight =
                    fragment.binding.flChatContainer.height
                fragment.viewModel.sendChat(bot, msg, fragment.params)
            }
        }
    }
}
