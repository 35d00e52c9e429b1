/*
 * Hands each LiveData change to one of six handlers picked by the integer which, passing along
 * both the stored callback and the new value. Whoever builds the observer chooses its route once
 * through the constructor.
 */
package com.torvavel.browser.browser.ai;

import androidx.lifecycle.Observer;

import com.torvavel.browser.browser.tab.TabFragment;
import com.torvavel.browser.dialog.ChatOptionDialog;
import com.torvavel.linearflow.ui.FlowLogActivity;

/* Forwards LiveData changes to the handler selected by {@code which}. */
public final class AIChangeObserver implements Observer {
    public final int which;
    public final kotlin.jvm.functions.Function1 callback;

    public AIChangeObserver(kotlin.jvm.functions.Function1 callback, int which) {
        this.which = which;
        this.callback = callback;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        if (this.which == 0) {
            this.callback.invoke(value);
        } else if (this.which == 1) {
            AIFragment.invokeFifthObserver(this.callback, value);
        } else if (this.which == 2) {
            AIFragment.invokeFourthObserver(this.callback, value);
        } else if (this.which == 3) {
            TabFragment.notifyTabCountChanged(this.callback, value);
        } else if (this.which != 4) {
            FlowLogActivity.forwardTagFilterObserver(this.callback, value);
        } else {
            ChatOptionDialog.dispatchObserved(this.callback, value);
        }
    }
}
