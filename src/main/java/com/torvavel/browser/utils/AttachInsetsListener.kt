/*
 * Asks a view for insets once, when it first attaches, then unregisters itself.
 */
package com.torvavel.browser.utils

import android.view.View

class AttachInsetsListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
