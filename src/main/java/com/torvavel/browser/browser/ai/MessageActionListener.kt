/*
 * Binds every ChatMenuDialog action for one chat to the matching AIFragment method and passes that
 * chat along.
 */
package com.torvavel.browser.browser.ai

import com.torvavel.browser.data.Chat
import com.torvavel.browser.dialog.ChatMenuDialog

class MessageActionListener(
    private val fragment: AIFragment,
    private val chat: Chat
) : ChatMenuDialog.MenuCallback {
    override fun share() = fragment.share(chat)
    override fun copy() = fragment.copy(chat)
    override fun select() = fragment.selectText(chat)
    /**
     * shorten maps to makeShorter and lengthen to makeLonger.
     */
    override fun shorten() = fragment.makeShorter(chat)
    override fun delete() = fragment.delete(chat)
    override fun regenerate() = fragment.regenerate(chat)
    override fun lengthen() = fragment.makeLonger(chat)
    override fun read() = fragment.read(chat)
}
