/*
 * Routes a view click to one of four handlers picked by which, casting the two untyped constructor
 * arguments to the types that handler expects. The clicked view is passed on as the last argument.
 */
package com.torvavel.browser.browser.ai;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torvavel.browser.browser.tab.TabFragment;
import com.torvavel.browser.data.Chat;
import com.torvavel.browser.data.ChatBot;
import com.torvavel.browser.data.HomeNav;
import com.youth.banner.adapter.BannerAdapter;

public final class AIClickListener implements View.OnClickListener {
    /**
     * first and second must hold the runtime types the chosen which expects, or onClick throws
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final int which;

    public AIClickListener(int which, Object first, Object second) {
        this.which = which;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.which == 0) {
            ((AIBotListFragment) this.first).getFunc().invoke((ChatBot) this.second);
        } else if (this.which == 1) {
            AIFragment.AIAdapter.onResendLongClick((AIFragment) this.first, (Chat) this.second, view);
        } else if (this.which == 2) {
            TabFragment.Adapter.HistoryMarkHolder.onItemClick((TabFragment) this.first, (HomeNav) this.second, view);
        } else {
            BannerAdapter.a((BannerAdapter) this.first, (RecyclerView.ViewHolder) this.second, view);
        }
    }
}
