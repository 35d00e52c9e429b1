package com.torvavel.browser.utils

import android.app.Activity
import androidx.core.view.ViewCompat

object InsetsUtils {
    private var topInset:Int?=null
    private var bottomInset:Int?=null
    /**
     * The handler receives the top inset; a cached top inset is delivered immediately without a
     * listener.
     */
    fun applyInsets(activity: Activity, handler: (Int) -> Unit) {
        if(topInset!=null){
            handler.invoke(topInset!!)
            return
        }
        val insetListener: (Int, Int) -> Unit =  { top, bottom ->
            handler(topInset?:0)
        }

        if(topInset!=null && bottomInset!=null ){
            insetListener(topInset!!, bottomInset!!)
        }else{
            // This replaces any insets listener already set on the decor view.
            ViewCompat.setOnApplyWindowInsetsListener(
                activity.window.decorView,
                com.applovin.impl.sdk.ad.d(activity, insetListener)
            )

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
