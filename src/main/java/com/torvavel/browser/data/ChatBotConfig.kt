/*
 * One bot setting, made of a name, a key and its raw string options, with option objects that
 * carry selection state.
 */
package com.torvavel.browser.data

data class ChatBotConfig(
    val confName: String,
    val confKey: String,
    val confValue: ArrayList<String>,
) {
    var confValue1: List<ChatBotConfigValue>? = null

    /**
     * confValue1 is left out, so changing selections never changes the hash.
     */
    override fun hashCode(): Int {
        var result = confName.hashCode()
        result = 31 * result + confKey.hashCode()
        result = 31 * result + confValue.hashCode()
        return result
    }
}
