package com.torvavel.browser.widget.speech

import android.media.MediaPlayer

/**
 * Puts the helper's media player back to idle once a playback completes, ready for the next one.
 */
class PlaybackCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer) {
        mp.reset()
    }
}
