/*
 * Fires when the recognizer's connection opens: it runs the optional callback first, then clears
 * the helper's connecting flag.
 */
package com.torvavel.browser.widget.speech

import com.microsoft.cognitiveservices.speech.util.EventHandler

class ConnectionOpenedHandler(val helper: SpeechHelper, val callback: (() -> Unit)?) : EventHandler<Any?> {
    override fun onEvent(sender: Any?, eventArgs: Any?) {
        callback?.invoke()
        helper.connecting = false
    }
}
