/*
 * Resolves the tab colours once, when the class loads, and picks one depending on whether the tab
 * is the current one and whether it is in the foreground.
 */
package com.torvavel.browser.utils;

import com.torvavel.browser.R;

public final class TabColors {

    public static final int selectedColor = AndroidUtils.getColor(R.color.tab_select);
    public static final int normalColor = AndroidUtils.getColor(R.color.tab_normal);

    public static final int selectedAltColor = AndroidUtils.getColor(R.color.tab_select);
    public static final int normalAltColor = AndroidUtils.getColor(R.color.tab_normal);

    /**
     * Current and foreground gives selectedColor, foreground only gives normalColor, current only
     * gives selectedAltColor, and neither gives normalAltColor. The alt pair reads the same
     * resources as the main pair.
     */
    public static final int pickTabColor(boolean isCurTab, boolean isForeground) {
        if (isCurTab && isForeground) {
            return TabColors.selectedColor;
        }
        if (!isCurTab && isForeground) {
            return TabColors.normalColor;
        }
        if (isCurTab && !isForeground) {
            return TabColors.selectedAltColor;
        }
        return TabColors.normalAltColor;
    }
}
