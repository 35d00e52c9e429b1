/*
 * Handles recognizer events by kind: each non-empty recognized phrase is appended to the helper's
 * results and the running transcript is posted to onResult, while a disconnect clears connecting.
 */
package com.torvavel.browser.widget.speech

import android.text.TextUtils
import com.torvavel.browser.utils.ThreadUtils
import com.microsoft.cognitiveservices.speech.SpeechRecognitionEventArgs
import com.microsoft.cognitiveservices.speech.util.EventHandler

class SpeechEventHandler(val helper: SpeechHelper, private val kind: Int) : EventHandler<Any?> {

    override fun onEvent(sender: Any?, eventArgs: Any?) {
        when (kind) {
            KIND_RECOGNIZED -> {
                // KIND_RECOGNIZED must be registered on an event that sends
                // SpeechRecognitionEventArgs, or this cast throws.
                eventArgs as SpeechRecognitionEventArgs
                val result = eventArgs.result.text
                // Silence or no match recognizes an empty text: nothing to add.
                if (result.isNullOrEmpty()) return
                helper.results.add(result)
                helper.apply {
                    // Joined here, before the post, so later phrases do not change this text; e.g.
                    // the results "open" and "settings" give "open settings".
                    val text = TextUtils.join(" ", helper.results)
                    ThreadUtils.runOnMainThread {
                        listener?.onResult(eventArgs.result, text)
                    }
                }
            }
            KIND_DISCONNECTED -> {
                helper.connecting = false

            }
        }
    }

    companion object {

        const val KIND_RECOGNIZED = 1
        const val KIND_DISCONNECTED = 0

    }
}
