package com.torvavel.browser.browser.ai

import com.torvavel.browser.utils.AndroidUtils
import com.torvavel.browser.widget.speech.SpeechHelper
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult

class SpeechResultCallback(private val fragment: AIFragment) : SpeechHelper.RecognitionListener {
    override fun onError(e: Exception) {
       AndroidUtils.showToast("action error")
    }

    override fun onResults(content: ArrayList<String>) {
        // Joins the segments with a space, so ["Hello", "world"] becomes "Hello world". An
        // empty list gives null and falls through to the toast.
        val sentence = content.reduceOrNull { acc, s -> "$acc $s" }
        sentence?.takeIf { it.isNotEmpty() }?.let {
            fragment.sendMsg(it, voice = true)
            // Returns early so the no-segment toast is shown only when nothing usable was
            // recognized.
            return
        }
        AndroidUtils.showToast("no segment recognized")

    }

    override fun onResult(result: SpeechRecognitionResult, text: String) {
        
    }

    override fun onCancel(message: String?) {
        AndroidUtils.showToast(message)
    }

    override fun onStart() {
        
    }
}
