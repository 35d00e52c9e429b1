/*
 * Dispatches a click to one of three static AIFragment handlers, selected by the which code set at
 * construction, forwarding the fragment and the clicked view.
 */
package com.torvavel.browser.browser.ai;

import android.view.View;

public final class AIFragmentNavListener implements View.OnClickListener {
    public final AIFragment fragment;
    public final int which;

    public AIFragmentNavListener(AIFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    /**
     * 0 is search and 1 is GPT-4; any other value opens the bot detail.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 and 1 are tested explicitly, so any negative or out-of-range code also opens the
        // bot detail.
        if (this.which == 0) {
            AIFragment.onSearchClick(this.fragment, view);
        } else if (this.which != 1) {
            AIFragment.onBotDetailClick(this.fragment, view);
        } else {
            AIFragment.onGpt4Click(this.fragment, view);
        }
    }
}
