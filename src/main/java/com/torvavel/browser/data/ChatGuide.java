/*
 * A Chat subclass that adds a bot's name, int icon, int primary color, guide text and list of
 * guide strings.
 */
package com.torvavel.browser.data;

import java.util.List;

public class ChatGuide extends Chat {
    public String botName;
    public int botIcon;
    public int primaryColor;
    public String botGuide;

    public List<String> guideList;
}
