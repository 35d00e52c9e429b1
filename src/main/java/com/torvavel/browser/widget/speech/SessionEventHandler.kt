/*
 * Handles recognizer session events by kind; for a session stop it clears recognizing and posts a
 * KIND_END ResultRunnable, so onResults reaches the listener on the main thread.
 */
package com.torvavel.browser.widget.speech

import com.torvavel.browser.utils.ThreadUtils
import com.microsoft.cognitiveservices.speech.ConnectionMessageEventArgs
import com.microsoft.cognitiveservices.speech.util.EventHandler
import java.util.Objects

class SessionEventHandler(private val helper: SpeechHelper, private val kind: Int) : EventHandler<Any?> {
    override fun onEvent(sender: Any?, eventArgs: Any?) {
        when (kind) {
            KIND_SESSION_STOPPED -> {
                // Cleared on the SDK's event thread before the post, so recognizing is already
                // false when onResults runs.
                helper.recognizing = false
                ThreadUtils.runOnMainThread(ResultRunnable(helper, ResultRunnable.KIND_END))
            }
            KIND_MESSAGE_RECEIVED -> {
                eventArgs as ConnectionMessageEventArgs?
                Objects.toString(eventArgs?.message)
            }
        }
    }

    companion object {

        const val KIND_MESSAGE_RECEIVED = 0
        const val KIND_SESSION_STOPPED = 1

    }
}
