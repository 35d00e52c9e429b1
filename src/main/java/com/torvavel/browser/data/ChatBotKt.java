/*
 * Two int constants that tag chat bot entries as either an item or a title.
 */
package com.torvavel.browser.data;

public final class ChatBotKt {

    public static final int CHAT_BOT_TYPE_ITEM = 0;
    public static final int CHAT_BOT_TYPE_TITLE = 1;
}
