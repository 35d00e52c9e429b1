package com.torvavel.browser.browser.ai

import androidx.room.d
import com.torvavel.browser.data.ChatBot

class BotMessageSender(private val fragment: AIFragment) : (com.torvavel.browser.data.ChatBot, String?) -> Unit {
    override fun invoke(bot: com.torvavel.browser.data.ChatBot, message: String?) {
        // A null message does nothing. Otherwise the send is posted to flChatContainer and runs
        // later on the main thread.
        message?.let { msg ->
            fragment.binding.flChatContainer.post(d(fragment, bot, msg))
        }
    }
}
