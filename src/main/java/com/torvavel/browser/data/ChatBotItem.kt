/*
 * A row in a multi-type bot list that holds either a bot or a group title with its count; itemType
 * picks the layout.
 */
package com.torvavel.browser.data

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ChatBotItem(
    var groupCount: Int,
    var bot: ChatBot? = null,
    var title: String? = null,
    override val itemType: Int
) : MultiItemEntity {
    override fun hashCode(): Int {
        var result = groupCount
        // The bot contributes its name-based hash.
        result = 31 * result + (bot?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + itemType
        return result
    }
}
