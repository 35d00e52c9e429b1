/*
 * One option value and whether it is selected; both feed the hash.
 */
package com.torvavel.browser.data

data class ChatBotConfigValue(
    val value: String,
    var select: Boolean = false
) {
    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + (if (select) 1 else 0)
        return result
    }
}
