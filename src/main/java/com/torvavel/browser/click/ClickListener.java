/*
 * Debounces taps: onClick forwards to onSingleClick only when at least 500 ms have passed since
 * the last forwarded tap, and drops taps that come sooner.
 */
package com.torvavel.browser.click;

import android.view.View;

public abstract class ClickListener implements View.OnClickListener {

    public long lastClickTime = 0L;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long current = System.currentTimeMillis();
        long dur = current - lastClickTime;
        // A negative gap, when the clock moved backwards, passes through as a real tap.
        if (dur > 0 && dur < 500) {
            return;
        }
        lastClickTime = current;
        onSingleClick(v);
    }
}
