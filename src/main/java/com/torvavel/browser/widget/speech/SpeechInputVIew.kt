package com.torvavel.browser.widget.speech

import android.animation.AnimatorSet
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.torvavel.browser.databinding.SpeechInputViewBinding

/**
 * The overlay shown while the mic is held: the animation and a "00:00" timer. LaunchActivity's
 * startSpeak shows and animates it; message 1 ticks the timer once a second. state counts the
 * seconds spoken; at MAX_SECONDS the recording is ended through the callback given to init.
 */
class SpeechInputVIew @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding = SpeechInputViewBinding.inflate(LayoutInflater.from(context), this, true)

    var state = 0

    var animatorSet = AnimatorSet()

    private var onTimeout: () -> Unit = {}

    private val timerHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            state++
            binding.tvCountTime.text = String.format("%02d:%02d", state / 60, state % 60)
            if (state >= MAX_SECONDS) {
                onTimeout()
                stopSpeak()
            } else {
                sendEmptyMessageDelayed(1, 1000L)
            }
        }
    }

    init {
        isVisible = false
    }

    override fun getHandler(): Handler = timerHandler

    fun init(lifecycle: Lifecycle, onTimeout: () -> Unit) {
        this.onTimeout = onTimeout
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                timerHandler.removeCallbacksAndMessages(null)
            }
        })
    }

    /**
     * Stops the timer and the animation and hides the overlay.
     */
    fun stopSpeak() {
        timerHandler.removeCallbacksAndMessages(null)
        animatorSet.cancel()
        binding.animView.pauseAnimation()
        isVisible = false
    }

    companion object {
        const val MAX_SECONDS = 60
    }
}
