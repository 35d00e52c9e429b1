/*
 * Click listener that forwards each click, along with the stored LaunchActivity and the clicked
 * view, to one of two static LaunchActivity methods chosen by kind.
 */
package com.torvavel.browser.browser;

import android.view.View;

public final class LaunchClickListener implements View.OnClickListener {
    // Selects which LaunchActivity click handler this instance forwards to
    public final int kind;
    public final LaunchActivity activity;

    public LaunchClickListener(LaunchActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 reaches bindViewPager$lambda$1; any other value, such as 1 or 5, goes to
        // bindViewPager$lambda$2.
        if (this.kind != 0) {
            LaunchActivity.bindViewPager$lambda$2(this.activity, view);
        } else {
            LaunchActivity.bindViewPager$lambda$1(this.activity, view);
        }
    }
}
