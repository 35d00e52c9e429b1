/*
 * Turns a click into one of four static AIFragment actions picked by which, always passing the
 * bound fragment and the clicked view.
 */
package com.torvavel.browser.browser.ai;

import android.view.View;

public final class AIFragmentActionListener implements View.OnClickListener {
    public final AIFragment fragment;
    public final int which;

    public AIFragmentActionListener(AIFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.which == 0) {
            AIFragment.onInfoClick(this.fragment, view);
        } else if (this.which == 1) {
            AIFragment.onCollectClick(this.fragment, view);
        } else if (this.which != 2) {
            AIFragment.AIAdapter.onSubscribeClick(this.fragment, view);
        } else {
            AIFragment.switchToGpt3(this.fragment, view);
        }
    }
}
