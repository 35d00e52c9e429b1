/*
 * Routes a click to the copy action, a guide option or a title tap according to which, casting the
 * two stored objects to the types that handler needs.
 */
package com.torvavel.browser.browser.ai;

import android.view.View;

import com.torvavel.browser.browser.guide.GuideActivity;
import com.torvavel.browser.browser.tab.TabFragment;
import com.torvavel.browser.data.HomeNav;

public final class MultiArgClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int which;

    public MultiArgClickListener(int which, Object first, Object second) {
        this.which = which;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.which == 0) {
            AIInputActivity.onCopyClick((AIInputActivity) this.first, (String) this.second, view);
        } else if (this.which != 1) {
            HomeNav homeNav = (HomeNav) this.first;
            TabFragment.Adapter.TitleHolder.onTitleClick((TabFragment) this.second, homeNav, view);
        } else {
            GuideActivity.forwardOptionClick((GuideActivity) this.first, (View) this.second, view);
        }
    }
}
