/*
 * Relays each LiveData change to one static forwarder picked by the which code, handing over the
 * stored Kotlin callback and the new value. Codes 1 and 2 both target AIFragment but through
 * different forwarders, 0 goes to AIBotListAllFragment, and all codes outside 0 through 8 fall
 * back to FlowLogActivity's init-log forwarder.
 */
package com.torvavel.browser.browser.ai;

import androidx.lifecycle.Observer;

import com.torvavel.browser.browser.subscribe.SubscribeActivity;
import com.torvavel.browser.browser.tab.TabFragment;
import com.torvavel.browser.browser.tab.TabHostFragment;
import com.torvavel.linearflow.ui.FlowLogActivity;

/* Forwards LiveData changes to the handler selected by {@code which}. */
public final class AIStateObserver implements Observer {
    /**
     * Fixed at construction, so it selects the same forwarder for every change this observer
     * receives.
     */
    public final int which;
    /**
     * Declared as a raw Function1, so its parameter type is not checked by this class.
     */
    public final kotlin.jvm.functions.Function1 callback;

    public AIStateObserver(kotlin.jvm.functions.Function1 callback, int which) {
        this.which = which;
        this.callback = callback;
    }

    /**
     * The value and the callback are passed through unchanged; no branch reads or filters them
     * here.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Mapping: 1 and 2 go to AIFragment, 3 to AIInputActivity, 4 to BotFragment, 5 to
        // BotHistoryActivity, 6 to SubscribeActivity, 7 to TabFragment and 8 to TabHostFragment.
        if (this.which != 0) {
            // Each branch returns right after forwarding, so only one forwarder runs per change.
            if (this.which == 1) {
                AIFragment.invokeThirdObserver(this.callback, value);
                return;
            } else if (this.which != 2) {
                if (this.which != 3) {
                    if (this.which == 4) {
                        BotFragment.invokeCallback(this.callback, value);
                        return;
                    } else if (this.which == 5) {
                        BotHistoryActivity.invokeLifeCallback(this.callback, value);
                        return;
                    } else if (this.which == 6) {
                        SubscribeActivity.forwardSubscribedChange(this.callback, value);
                        return;
                    } else if (this.which == 7) {
                        TabFragment.notifyNavChanged(this.callback, value);
                        return;
                    } else if (this.which != 8) {
                        // Reached for any code other than 0 through 8, for example 9 or -1.
                        FlowLogActivity.forwardInitLogObserver(this.callback, value);
                        return;
                    } else {
                        TabHostFragment.observeCurrentTab(this.callback, value);
                        return;
                    }
                } else {
                    AIInputActivity.invokeObserver(this.callback, value);
                    return;
                }
            } else {
                AIFragment.invokeSecondObserver(this.callback, value);
                return;
            }
        }
        // Only which == 0 skips the outer block and reaches this call, since every other code
        // returns inside it.
        AIBotListAllFragment.invokeLifeObserver2(this.callback, value);
    }
}
