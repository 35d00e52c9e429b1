/*
 * Routes a view click to one of two static AIFragment handlers, chosen by the which code fixed at
 * construction, passing along the fragment and the clicked view.
 */
package com.torvavel.browser.browser.ai;

import android.view.View;

public final class AIFragmentClickListener implements View.OnClickListener {
    /**
     * Handed unchanged to whichever handler runs.
     */
    public final AIFragment fragment;
    public final int which;

    public AIFragmentClickListener(AIFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 handles the back click; every other value handles the token icon.
        if (this.which != 0) {
            AIFragment.onTokenIconClick(this.fragment, view);
        } else {
            AIFragment.onBackClick(this.fragment, view);
        }
    }
}
