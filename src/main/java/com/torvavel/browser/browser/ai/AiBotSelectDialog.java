/*
 * Gives BaseDialog the inflated AiBotSelectDialogBinding as its view and leaves window setup and
 * layout adjustment empty.
 */
package com.torvavel.browser.browser.ai;

import android.content.Context;

import com.torvavel.browser.databinding.AiBotSelectDialogBinding;
import com.torvavel.browser.dialog.BaseDialog;

/**
 * Binds AiBotSelectDialogBinding.
 */
public final class AiBotSelectDialog extends BaseDialog<AiBotSelectDialogBinding> {
    /**
     * Fixed at 0 in the static block.
     */
    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    public AiBotSelectDialog(Context context) {
        super(context);
    }

    @Override
    public AiBotSelectDialogBinding createBinding() {
        return AiBotSelectDialogBinding.inflate(getLayoutInflater());
    }

    /**
     * Both this hook and adjustLayout do nothing here, so any window sizing or layout changes must
     * come from elsewhere.
     */
    @Override
    public void setupWindow() {
    }

    @Override
    public void adjustLayout() {
    }
}
