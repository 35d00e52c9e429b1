/*
 * Infers keyboard visibility from changes in the window's visible-frame height on each global
 * layout. The first call only records a baseline. Any later change resets the baseline, calling
 * show with the drop when it exceeds 200 px and hide otherwise. Example: 2000→1200 calls
 * show(800), then 1200→2000 calls hide.
 */
package com.torvavel.browser.utils

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityListener(
    private val rootView: View,
    private val onKeyBoardShow: (Int) -> Unit,
    private val onKeyBoardHide: () -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    private var rootViewVisibleHeight = 0
    override fun onGlobalLayout() {
        val visibleFrame = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleFrame)
        val currentRootViewVisibleHeight = visibleFrame.height()
        // A baseline of 0 means nothing has been measured yet, so the first layout only records
        // the height.
        if (rootViewVisibleHeight == 0) {
            // 初始化时记录
            rootViewVisibleHeight = currentRootViewVisibleHeight
            return
        }
        if (rootViewVisibleHeight != currentRootViewVisibleHeight) {
            val heightDiff = rootViewVisibleHeight - currentRootViewVisibleHeight
            // A shrink of 200 px or less, or any growth, is reported as hide.
            if (heightDiff > 200) {
                // 说明键盘弹起
                onKeyBoardShow(heightDiff)
                rootViewVisibleHeight = currentRootViewVisibleHeight
            } else {
                onKeyBoardHide()
                rootViewVisibleHeight = currentRootViewVisibleHeight
            }
        }
    }
}
