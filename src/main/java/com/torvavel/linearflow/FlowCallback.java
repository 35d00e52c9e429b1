/*
 * Callback with a single method, onAction, run when an action fires.
 */
package com.torvavel.linearflow;

public interface FlowCallback {
    /**
     * 执行动作
     */
    void onAction();
}
