/*
 * Menu callback for one chat that forwards only share, copy, select and delete to AIFragment.
 * shorten, regenerate, lengthen and read are no-ops, so those entries do nothing for this chat.
 */
package com.torvavel.browser.browser.ai

import com.torvavel.browser.data.Chat
import com.torvavel.browser.dialog.ChatMenuDialog

class PartialMessageActionListener(
    private val fragment: AIFragment,
    private val chat: Chat
) : ChatMenuDialog.MenuCallback {
    override fun share() = fragment.share(chat)
    override fun copy() = fragment.copy(chat)
    override fun select() = fragment.selectText(chat)
    override fun shorten() {}
    override fun delete() = fragment.delete(chat)
    override fun regenerate() {}
    override fun lengthen() {}
    override fun read() {}
}
