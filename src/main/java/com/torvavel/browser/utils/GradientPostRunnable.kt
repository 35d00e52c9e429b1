package com.torvavel.browser.utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvavel.browser.BrowserApp

/**
 * startColor and endColor are color resource ids. This must run after measurement, because with
 * measuredWidth 0 the gradient has no width.
 */
class GradientPostRunnable(
    private val textView: TextView,
    private val startColor: Int,
    private val endColor: Int
) : Runnable {
    override fun run() {
        val textWidth = textView.measuredWidth.toFloat()

        val startColor1 = ContextCompat.getColor(BrowserApp.instance, startColor)
        val endColor1 = ContextCompat.getColor(BrowserApp.instance, endColor)

        // A horizontal gradient across the text width; CLAMP holds the end color past the edges.
        val linearGradient = LinearGradient(
            0f, 0f, textWidth, 0f, startColor1,
            endColor1, Shader.TileMode.CLAMP
        )
        textView.paint.shader = linearGradient
        textView.invalidate()
    }
}
