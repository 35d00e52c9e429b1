/*
 * Continuation given to loadChatHistory for the default bot. When invoked, it switches
 * LaunchActivity to the AI tab, then sends the content and parameters through the shared view
 * model.
 */
package com.torvavel.browser.browser.ai

import com.torvavel.browser.browser.LaunchActivity
import com.torvavel.browser.data.ChatBot

internal class ChatSendTask(
    private val fragment: BotFragment,
    private val bot: ChatBot,
    private val content: String,
    private val paramsMap: HashMap<String, String>?
) : () -> Unit {

    override fun invoke() {
        fragment.switchTab(LaunchActivity.TabPage.TAB_AI.tag)
        fragment.viewModel.sendChat(
            bot,
            content,
            paramsMap
        )
    }
}
