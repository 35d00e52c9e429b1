package com.torvavel.browser.utils

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object InsetsUtils {
    private var topInset:Int?=null
    private var bottomInset:Int?=null
    // Handlers registered before the first insets arrive; the decor view holds one listener only.
    private val pendingHandlers = mutableListOf<(Int) -> Unit>()
    /**
     * The handler receives the top inset; a cached top inset is delivered immediately without a
     * listener. Handlers that come before the first insets all get them when they arrive.
     */
    fun applyInsets(activity: Activity, handler: (Int) -> Unit) {
        if(topInset!=null){
            handler.invoke(topInset!!)
            return
        }
        pendingHandlers.add(handler)
        val insetListener: (Int, Int) -> Unit =  { top, bottom ->
            topInset = top
            bottomInset = bottom
            pendingHandlers.forEach { it(top) }
            pendingHandlers.clear()
        }

        if(topInset!=null && bottomInset!=null ){
            insetListener(topInset!!, bottomInset!!)
        }else{
            // This replaces any insets listener already set on the decor view.
            ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                insetListener(bars.top, bars.bottom)
                ViewCompat.onApplyWindowInsets(view, insets)
            }

            val root = activity.window.decorView
            // requestApplyInsets only dispatches on an attached view, so otherwise the request
            // waits for attach.
            if (root.isAttachedToWindow) {
                root.requestApplyInsets()
            } else {
                root.addOnAttachStateChangeListener(AttachInsetsListener())
            }
        }
    }
}
