package com.torvavel.browser.browser.ai;

import com.torvavel.browser.databinding.AiBotSelectDialogBinding;
import com.torvavel.browser.dialog.BaseDialog;

/**
 * Binds AiBotSelectDialogBinding; the constructor passes null to BaseDialog.
 */
public final class AiBotSelectDialog extends BaseDialog<AiBotSelectDialogBinding> {
    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    protected AiBotSelectDialog() {
        super(null);
    }
}
