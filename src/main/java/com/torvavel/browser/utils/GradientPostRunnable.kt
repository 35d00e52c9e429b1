package com.torvavel.browser.utils

import android.graphics.LinearGradient
import android.graphics.Shader
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.torvavel.browser.BrowserApp

/**
 * startColorRes and endColorRes are color resource ids. This must run after measurement,
 * because with measuredWidth 0 the gradient has no width.
 */
class GradientPostRunnable(
    private val textView: TextView,
    private val startColorRes: Int,
    private val endColorRes: Int
) : Runnable {
    override fun run() {
        val textWidth = textView.measuredWidth.toFloat()

        val startColor = ContextCompat.getColor(BrowserApp.instance, startColorRes)
        val endColor = ContextCompat.getColor(BrowserApp.instance, endColorRes)

        // A horizontal gradient across the text width; CLAMP holds the end color past the edges.
        val linearGradient = LinearGradient(
            0f, 0f, textWidth, 0f, startColor,
            endColor, Shader.TileMode.CLAMP
        )
        textView.paint.shader = linearGradient
        textView.invalidate()
    }
}
