/*
 * Tells a tap from a press-and-hold. On down, onPress decides whether the gesture goes on; if it
 * does, a message after CLICK_CONTINUATION calls onHold, and the up event calls onClick if it
 * comes within that time, otherwise onRelease. E.g. down at 0 ms and up at 150 ms gives onClick
 * only; up at 350 ms gives onHold at about 200 ms, then onRelease.
 */
package com.torvavel.browser.widget.speech

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import java.util.Objects

class SpeechImageView : AppCompatImageView {

    var lastDownTime = 0L
    var action: TouchActionListener? = null
    /**
     * Result of onPress for the current gesture; when false, the gesture never reaches onClick,
     * onHold or onRelease.
     */
    var canNextOperate = false
    val CLICK_CONTINUATION = 200L

    /**
     * Runs on the main looper; any message it receives calls onHold.
     */
    val touchHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            action?.onHold()
        }
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Objects.toString(event)
        if (event?.action == MotionEvent.ACTION_DOWN) {
            lastDownTime = System.currentTimeMillis()
            canNextOperate = action?.onPress() == true
            if (canNextOperate) {
                touchHandler.sendEmptyMessageDelayed(1, CLICK_CONTINUATION)
            }
        } else if (event?.action == MotionEvent.ACTION_UP) {
            if (canNextOperate) {
                if (System.currentTimeMillis() - lastDownTime > CLICK_CONTINUATION) {
                    action?.onRelease()
                } else {
                    touchHandler.removeCallbacksAndMessages(null)
                    action?.onClick()
                }
            } else {
                touchHandler.removeCallbacksAndMessages(null)
            }
        } else if (event?.action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture never holds; one whose hold has begun is released.
            if (canNextOperate && !touchHandler.hasMessages(1)) {
                action?.onRelease()
            }
            touchHandler.removeCallbacksAndMessages(null)
        }
        // Every event is consumed so the up and cancel events reach this view.
        return true
    }


    interface TouchActionListener {

        fun onClick()

        /**
         * @return true -press continued
         */
        fun onPress(): Boolean

        fun onRelease()

        fun onHold()
    }

}
