/*
 * Supplies microphone audio to the recognizer's pull stream: construction starts a 16 kHz, 16-bit
 * mono recording, the Speech SDK pulls bytes through read, and close releases the recorder.
 */
package com.torvavel.browser.widget.speech

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.core.content.ContextCompat
import com.torvavel.browser.BrowserApp
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback

class MicrophoneAudioInput : PullAudioInputStreamCallback() {

    /**
     * Null when RECORD_AUDIO was not granted or after close; read then reports 0 bytes.
     */
    private var audioRecord: AudioRecord? = null

    init {
        AudioStreamFormat.getWaveFormatPCM(16000,
            16,
            1)

        val audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION
        val channelConfig = AudioFormat.CHANNEL_IN_MONO
        val audioEncoding = AudioFormat.ENCODING_PCM_16BIT
        // 2048 bytes is 1024 samples, which is 64 ms of audio at 16000 Hz.
        val bufferSize = 2048

        if (ContextCompat.checkSelfPermission(
                BrowserApp.instance,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {

        } else {

            audioRecord = AudioRecord(
                audioSource,
                16000,
                channelConfig,
                audioEncoding,
                bufferSize
            )

            // Recording begins here, before any read arrives.
            audioRecord?.startRecording()
        }

    }

    override fun read(bytes: ByteArray): Int {
        return audioRecord?.read(bytes, 0, bytes.size) ?: 0
    }

    override fun close() {
        audioRecord?.release()
        // Cleared so a later read returns 0 and a second close does nothing.
        audioRecord = null
    }
}
