package com.torvavel.browser.widget.speech

import com.torvavel.browser.utils.ThreadUtils
import com.microsoft.cognitiveservices.speech.SpeechRecognitionCanceledEventArgs
import com.microsoft.cognitiveservices.speech.util.EventHandler

/**
 * Clears recognizing on the calling thread and posts onCancel, with the cancel's message, to the main thread. Phrases gathered
 * so far are not delivered.
 */
class CanceledEventHandler(private val helper: SpeechHelper) : EventHandler<Any?> {

    override fun onEvent(sender: Any?, eventArgs: Any?) {
        eventArgs as SpeechRecognitionCanceledEventArgs?
        helper.recognizing = false
        ThreadUtils.runOnMainThread { helper.listener?.onCancel(eventArgs?.errorDetails) }
    }
}
