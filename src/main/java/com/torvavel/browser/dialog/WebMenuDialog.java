/*
 * Bottom menu for a browser tab with refresh, share and mark rows. The constructor stores the tab
 * as the listener, so BrowserTab must implement WebMenuListener. Once the window attaches, each
 * row forwards its click to the matching listener method. The dialog itself stays open after a
 * click.
 */
package com.torvavel.browser.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.torvavel.browser.R;
import com.torvavel.browser.browser.tab.BrowserTab;
import com.torvavel.browser.databinding.WebMenuDialogBinding;

public final class WebMenuDialog extends BaseDialog {

    @Override
    public final void adjustLayout() {

    }

    public interface WebMenuListener {
        void onRefresh();

        void onShare();

        void onMark();
    }

    public WebMenuListener listener;

    public WebMenuDialog(@NonNull Context context, BrowserTab tab) {
        super(context);
        // The tab is both the owner and the receiver of every menu action.
        this.listener = tab;
    }

    @Override
    public final ViewBinding createBinding() {
        return WebMenuDialogBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public final int getThemeRes() {
        return R.style.Dialog_Alpha_Bottom_Anim;
    }

    @Override
    public final void onWindowAttached() {
        ((WebMenuDialogBinding) binding).llRefresh.setOnClickListener(v -> listener.onRefresh());
        ((WebMenuDialogBinding) binding).llShare.setOnClickListener(v -> listener.onShare());
        ((WebMenuDialogBinding) binding).llMark.setOnClickListener(v -> listener.onMark());
    }

    @Override
    public final void setupWindow() {

    }
}
