/*
 * Callback pair reporting whether a dialog was confirmed or cancelled.
 */
package com.torvavel.linearflow;

public interface FlowDialogListener {
    /**
     * 确认
     */
    void onConfirm();

    /**
     * 取消
     */
    void onCancel();
}
