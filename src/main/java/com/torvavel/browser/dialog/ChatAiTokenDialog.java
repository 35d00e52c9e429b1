package com.torvavel.browser.dialog;

import com.torvavel.browser.databinding.ChatAiTokenDailyDialogBinding;

/**
 * Built with a null context; DEFAULT_COUNT is always 0.
 */
public final class ChatAiTokenDialog extends BaseDialog<ChatAiTokenDailyDialogBinding> {

    public static final int DEFAULT_COUNT;

    static {
        DEFAULT_COUNT = 0;
    }

    protected ChatAiTokenDialog() {
        super(null);
    }
}
