/*
 * Sends a click to the close or GPT-4 handler of AIInputActivity according to which, passing along
 * the activity and the view.
 */
package com.torvavel.browser.browser.ai;

import android.view.View;

public final class AIInputActivityClickListener implements View.OnClickListener {
    public final AIInputActivity activity;
    public final int which;

    public AIInputActivityClickListener(AIInputActivity activity, int which) {
        this.which = which;
        this.activity = activity;
    }

    /**
     * 0 closes the screen; every other value selects GPT-4.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Because the test is "not 0", codes such as 1, 5 or -1 all select GPT-4.
        if (this.which != 0) {
            AIInputActivity.onGpt4Click(this.activity, view);
        } else {
            AIInputActivity.onCloseClick(this.activity, view);
        }
    }
}
