/*
 * Forwards a touch down to onPress and a touch up to onRelease; other actions, cancel included,
 * are ignored.
 */
package com.torvavel.browser.widget.speech

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import java.util.Objects

class SpeechTextView : AppCompatTextView {


    var action: TextTouchListener? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Objects.toString(event)
        if (event?.action == MotionEvent.ACTION_DOWN) {
            action?.onPress()
        } else if (event?.action == MotionEvent.ACTION_UP) {
            action?.onRelease()
        }
        // Consuming every event, down included, keeps the rest of the gesture coming to this view.
        return true
    }


    interface TextTouchListener {

        fun onPress()

        fun onRelease()
    }

}
