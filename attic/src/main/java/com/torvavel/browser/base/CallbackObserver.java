/*
 * LiveData observer that hands each changed value to one of several static handler methods on
 * activity and fragment classes. The handler is chosen by kind, and it receives the stored
 * callback together with the new value. Because the same class serves many screens, each caller
 * picks its handler by passing the matching kind number. Kinds 0 to 9 each have their own branch.
 * Every other number, including negative values, ends up in the default branch.
 */
package com.torvavel.browser.base;

import androidx.lifecycle.Observer;

import com.torvavel.browser.browser.ai.AIFragment;
import com.torvavel.browser.browser.ai.AIInputActivity;
import com.torvavel.browser.browser.subscribe.SubscribeActivity;
import com.torvavel.browser.browser.tab.MainSettingFragment;
import com.torvavel.browser.browser.tab.MultiTabItemFragment;
import com.torvavel.browser.browser.tab.TabFragment;
import com.torvavel.browser.browser.tab.TabHostFragment;
import com.torvavel.linearflow.ui.FlowLogActivity;

import kotlin.jvm.functions.Function1;

public final class CallbackObserver implements Observer {
    // Selects which observer callback this instance forwards to
    public final int kind;
    /**
     * Passed unchanged, together with the observed value, to whichever handler kind selects.
     */
    public final Function1 callback;

    public CallbackObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        // Only 0 through 9 are matched explicitly. For example, kind 10 or kind -1 both run the
        // second FlowLogActivity handler.
        switch (this.kind) {
            case 0:
                BaseActivity.observeStateChanges$lambda$0(this.callback, obj);
                break;
            case 1:
                AIFragment.createOptions$lambda$7(this.callback, obj);
                break;
            case 2:
                AIFragment.sendHtmlToAi$lambda$30(this.callback, obj);
                break;
            case 3:
                AIInputActivity.onResume$lambda$1(this.callback, obj);
                break;
            case 4:
                SubscribeActivity.initView$lambda$12(this.callback, obj);
                break;
            case 5:
                MainSettingFragment.initView$lambda$1(this.callback, obj);
                break;
            case 6:
                MultiTabItemFragment.initView$lambda$0(this.callback, obj);
                break;
            case 7:
                TabFragment.lambda$bindService$1(this.callback, obj);
                break;
            case 8:
                TabHostFragment.lambda$initView$1(this.callback, obj);
                break;
            case 9:
                FlowLogActivity.initView$lambda$6$lambda$3(this.callback, obj);
                break;
            default:
                FlowLogActivity.initView$lambda$6$lambda$5(this.callback, obj);
                break;
        }
    }
}
