/*
 * Routes a click to one of two GuideActivity handlers, chosen by the index given at construction:
 * 0 goes to the terms handler and any other value goes to the page-three continue handler.
 */
package com.torvavel.browser.browser.guide;

import android.view.View;

public final class GuideSecondClickListener implements View.OnClickListener {

    public final int index;
    public final GuideActivity activity;

    public GuideSecondClickListener(GuideActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                GuideActivity.forwardTermsClick(this.activity, view);
                break;
            default:
                GuideActivity.forwardPage3Continue(this.activity, view);
                break;
        }
    }
}
