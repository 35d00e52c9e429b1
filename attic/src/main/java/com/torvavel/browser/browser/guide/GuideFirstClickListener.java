/*
 * Routes a click to one of two GuideActivity handlers, chosen by the index given at construction:
 * 0 goes to the privacy handler and any other value goes to the page-two continue handler.
 */
package com.torvavel.browser.browser.guide;

import android.view.View;

public final class GuideFirstClickListener implements View.OnClickListener {

    public final int index;
    public final GuideActivity activity;

    public GuideFirstClickListener(GuideActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                GuideActivity.forwardPrivacyClick(this.activity, view);
                break;
            default:
                GuideActivity.forwardPage2Continue(this.activity, view);
                break;
        }
    }
}
