/*
 * When invoked, reveals the watch-video and subscribe rows of an invalid-chat item and clears the
 * chat's fakeAnim flag.
 */
package com.torvavel.browser.browser.ai

import androidx.core.view.isVisible
import com.torvavel.browser.data.Chat
import com.torvavel.browser.databinding.ChatAiItemInvalidLayoutBinding

class InvalidChatAnimator(
    private val binding: ChatAiItemInvalidLayoutBinding,
    private val chat: Chat
) : () -> Unit {
    override fun invoke() {
        binding.llWatchVideo.isVisible = true
        binding.llSubscribe.isVisible = true
        // The flag is cleared on the Chat object itself, so the state lives in the model rather
        // than in the bound view.
        chat.fakeAnim = false
    }
}
