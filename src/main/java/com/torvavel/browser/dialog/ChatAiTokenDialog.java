/*
 * Dialog that inflates the daily token layout through BaseDialog and adds no window setup or
 * layout changes of its own.
 */
package com.torvavel.browser.dialog;

import android.content.Context;

import com.torvavel.browser.databinding.ChatAiTokenDailyDialogBinding;

/**
 * DEFAULT_COUNT is always 0.
 */
public final class ChatAiTokenDialog extends BaseDialog<ChatAiTokenDailyDialogBinding> {

    public static final int DEFAULT_COUNT;

    static {
        DEFAULT_COUNT = 0;
    }

    public ChatAiTokenDialog(Context context) {
        super(context);
    }

    @Override
    public ChatAiTokenDailyDialogBinding createBinding() {
        // Uses the dialog's own layout inflater, so the view takes the dialog's theme.
        return ChatAiTokenDailyDialogBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setupWindow() {
    }

    @Override
    public void adjustLayout() {
    }
}
