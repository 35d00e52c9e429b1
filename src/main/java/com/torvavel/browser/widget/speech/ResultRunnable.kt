/*
 * Posted to the main thread: KIND_START calls the listener's onStart, and KIND_END passes the
 * helper's collected phrases to onResults.
 */
package com.torvavel.browser.widget.speech

class ResultRunnable(private val helper: SpeechHelper, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            KIND_START -> helper.listener?.onStart()
            KIND_END -> helper.listener?.onResults(helper.results)
        }
    }

    companion object {

        const val KIND_START = 1
        const val KIND_END = 0

    }
}
