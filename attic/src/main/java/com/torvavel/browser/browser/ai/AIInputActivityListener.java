/*
 * Routes a click on an AIInputActivity view to its GPT-3 or send handler based on which,
 * forwarding the activity and the clicked view.
 */
package com.torvavel.browser.browser.ai;

import android.view.View;

public final class AIInputActivityListener implements View.OnClickListener {
    public final AIInputActivity activity;
    public final int which;

    public AIInputActivityListener(AIInputActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    /**
     * 0 selects GPT-3; every other value sends.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 reaches the GPT-3 handler; any other code, including negatives, sends.
        if (this.which != 0) {
            AIInputActivity.onSendClick(this.activity, view);
        } else {
            AIInputActivity.onGpt3Click(this.activity, view);
        }
    }
}
