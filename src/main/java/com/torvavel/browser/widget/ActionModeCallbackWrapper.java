/*
 * Wraps another text-selection action mode callback and forwards every call to it, but after the
 * wrapped callback prepares the menu, it decides which items stay visible. Each time the menu is
 * prepared, the mode is also handed to the web view. A click on a titled item schedules a script
 * that passes the current page selection and the item title to the page's script interface, then
 * still lets the wrapped callback handle the click.
 */
package com.torvavel.browser.widget;

import android.content.ComponentName;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.json.JSONObject;

/**
 * 包装器。隐藏不允许的菜单项，其余交给实际回调。
 */
public final class ActionModeCallbackWrapper extends ActionMode.Callback2 {

    public final CustomWebView webView;
    public final ActionMode.Callback callback;

    public ActionModeCallbackWrapper(
            final CustomWebView webView, final ActionMode.Callback callback) {
        super();

        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return callback.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        callback.onPrepareActionMode(mode, menu);

        // The web view is given the mode again on every prepare pass, not only when the mode is
        // created.
        webView.setActionMode(mode);

        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            String.format("onPrepareActionMode:%s %s", item.getItemId(), item.getTitle());

            final String title = item.getTitle().toString();
            // An item is kept if its title is in either the default or the localized list, or if
            // filtering is switched off because the view's enabled flag is false.
            boolean allow =
                    webView.getDefaultMenuItems().contains(title)
                            || !webView.enabled
                            || webView.getLocalizedMenuItems().contains(title);

            // Items with ID 0 are usually added from intent queries; they stay visible only when
            // their intent targets this app's own package.
            if (!allow) item.setVisible(false);
            else if (item.getItemId() == 0) {
                // 无 ID 的菜单项通过 Intent 启动，只保留指向本应用的
                final ComponentName component = item.getIntent().getComponent();
                item.setVisible(component != null &&
                        webView.getContext().getPackageName()
                                .equals(component.getPackageName()));
            } else {
                item.setVisible(true);
            }
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        // Items without a title skip the script call and go straight to the wrapped callback.
        if (item == null || TextUtils.isEmpty(item.getTitle()))
            return callback.onActionItemClicked(mode, item);

        // Hands the selected text and the item's title to the page's JavascriptCallbackBridge.
        final String title = item.getTitle().toString();
        // The script runs 200 ms later on the view's queue, and JSONObject.quote turns the title
        // into an escaped JavaScript string literal.
        webView.postDelayed(
                () -> webView.evaluateJavascript("(function(){" + webView.getJsInterfaceName()
                        + ".callback(window.getSelection().toString(), " + JSONObject.quote(title) + ");})()", null),
                200);

        return callback.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(final ActionMode mode) {
        callback.onDestroyActionMode(mode);
    }

    @Override
    public void onGetContentRect(
            final ActionMode mode, final View view, final Rect outRect) {
        // The content rect is taken from the wrapped callback when it can supply one; otherwise
        // the platform default is used.
        if (callback instanceof ActionMode.Callback2)
            ((ActionMode.Callback2) callback).onGetContentRect(mode, view, outRect);
        else super.onGetContentRect(mode, view, outRect);
    }
}
