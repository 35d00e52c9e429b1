/*
 * Wraps Speech SDK recognition and synthesis for one lifecycle owner. recordThenRecognize builds a
 * microphone pull stream and a recognizer whose handler objects write back into this helper's
 * recognizing, connecting and results fields and reach listener on the main thread; stopRecognize
 * ends the session, which then delivers the results. speak streams raw 24 kHz PCM from the
 * synthesizer into audioTrack on a single worker thread, and stopSpeaking or ON_DESTROY sets
 * stopped to end that loop. The config, synthesizer and audio track are made once in init, and
 * ON_DESTROY closes them.
 */
package com.torvavel.browser.widget.speech

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.torvavel.browser.utils.ChatBotHelper
import com.torvavel.browser.utils.ThreadUtils
import com.torvavel.linearflow.gson.lazyDefault
import com.microsoft.cognitiveservices.speech.AudioDataStream
import com.microsoft.cognitiveservices.speech.Connection
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognitionResult
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.microsoft.cognitiveservices.speech.audio.AudioInputStream
import com.microsoft.cognitiveservices.speech.audio.AudioStreamFormat
import java.util.concurrent.Executors
import java.util.concurrent.Future

class SpeechHelper(lifecycle: Lifecycle) {

    /**
     * Shared by the synthesizer and every recognizer made here; stays null if fromSubscription
     * throws.
     */
    private var speechConfig: SpeechConfig? = null
    private var recognizer: SpeechRecognizer? = null
    /**
     * Set true when a recognition starts; cleared by the session-stopped or canceled handler.
     */
    var recognizing = false
    /**
     * Set true when a recognition starts; cleared when the connection opens or drops.
     */
    var connecting = false
    /**
     * Used by submitCallback to wait on SDK futures without blocking the caller.
     */
    private val recognizeExecutor by lazyDefault {
        Executors.newCachedThreadPool()
    }
    /**
     * Written by stopSpeaking, by ON_DESTROY and at the start of each speak; the speak loop checks
     * it before every read.
     */
    private var stopped = false
    /**
     * Final phrases of the current recognition, appended by SpeechEventHandler; onResults receives
     * this same list, which the next recordThenRecognize clears.
     */
    val results: ArrayList<String> = ArrayList()
    private var audioInput: MicrophoneAudioInput? = null
    private var language = ChatBotHelper.getAiVoice()
    private var synthesizer: SpeechSynthesizer? = null
    private val mediaPlayer by lazyDefault {
        MediaPlayer().apply {
            setOnCompletionListener(PlaybackCompletionListener())
        }
    }
    /**
     * Runs one speak at a time, so a second call waits until the first loop ends.
     */
    private val singleExecutor by lazyDefault {
        Executors.newSingleThreadExecutor()
    }
    /**
     * Held so ON_DESTROY can close the most recent recognizer's connection.
     */
    private var connection: Connection? = null

    var listener: RecognitionListener? = null
    var pendingText = ""
    var audioTrack: AudioTrack? = null


    init {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    recognizer?.close()
                    speechConfig?.close()
                    audioInput?.close()
                    synthesizer?.close()
                    connection?.close()
                    // Set after the SDK objects are closed so a running speak loop exits, and
                    // shutdownNow interrupts the worker thread.
                    stopped = true
                    singleExecutor.shutdownNow()

                    audioTrack?.flush()
                    audioTrack?.stop()
                    audioTrack?.release()

                    mediaPlayer.release()
                }
            }
        })

        try {
            speechConfig = SpeechConfig.fromSubscription(
                "YOUR_SPEECH_SUBSCRIPTION_KEY",
                "eastus"
            )
            // Matches audioTrack's 24000 Hz, 16-bit mono format, so synthesized bytes are written
            // to it unconverted.
            speechConfig?.setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat.Raw24Khz16BitMonoPcm)
            // The voice name is set only here, at construction.
            speechConfig?.setSpeechSynthesisVoiceName(ChatBotHelper.getAiVoice())
            // No audio config: the audio is pulled through AudioDataStream into audioTrack.
            synthesizer = SpeechSynthesizer(speechConfig, null)

            val audioAttributes =
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(
                    AudioAttributes.CONTENT_TYPE_SPEECH
                ).build()

            val audioFormat =
                AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(24000)
                    .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build()
            val minBufferSize = AudioTrack.getMinBufferSize(
                24000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT
            )
            // The buffer is twice the platform minimum, in bytes.
            audioTrack = AudioTrack(
                audioAttributes,
                audioFormat,
                minBufferSize * 2,
                AudioTrack.MODE_STREAM,
                AudioManager.AUDIO_SESSION_ID_GENERATE
            )

            audioTrack?.apply {
                // Every 1000 frames, about 42 ms at 24000 Hz; callbacks run on the main looper
                // through the Handler passed below.
                setPositionNotificationPeriod(1000)
                setPlaybackPositionUpdateListener(object : AudioTrack.OnPlaybackPositionUpdateListener {
                    override fun onMarkerReached(track: AudioTrack) {

                    }

                    override fun onPeriodicNotification(track: AudioTrack) {

                    }
                }, Handler(Looper.getMainLooper()))
            }

        } catch (e: Exception) {
            // Fields assigned before the failing step keep their values and later ones stay null,
            // so speak then reaches onDone through its catch.
            System.out.println(e.message)
        }
    }

    interface ResultCallback<T> {
        fun onResult(result: T?)
    }

    /**
     * Waits on future in a recognizeExecutor thread; a failed, cancelled or interrupted wait
     * yields null, and callback runs on that pool thread, not the main thread.
     */
    fun <T> submitCallback(future: Future<T>, callback: ResultCallback<T>) {
        recognizeExecutor.submit {
            val result: T? = try {
                future.get()
            } catch (e: Exception) {
                null
            }
            callback.onResult(result)
        }
    }


    fun stopSpeaking() {
        // Blocks the calling thread until the SDK has stopped speaking; with no synthesizer only
        // the flag is set.
        synthesizer?.StopSpeakingAsync()?.get()
        stopped = true
    }

    /**
     * Records from the microphone and recognizes continuously until stopRecognize. Each
     * recognized phrase goes to onResult, and all of them to onResults when the session stops.
     */
    fun recordThenRecognize(listener: RecognitionListener) {
        this.listener = listener
        // Cleared so onResults carries only this session's phrases.
        results.clear()
        try {
            // The microphone starts recording on construction; without RECORD_AUDIO it supplies no
            // bytes.
            val input = MicrophoneAudioInput()
            audioInput = input
            // This format must match MicrophoneAudioInput's 16000 Hz, 16-bit mono recording.
            val audioConfig = AudioConfig.fromStreamInput(
                AudioInputStream.createPullStream(input, AudioStreamFormat.getWaveFormatPCM(16000, 16, 1))
            )
            val speechRecognizer = SpeechRecognizer(speechConfig, audioConfig)
            recognizer = speechRecognizer
            // Recognized phrases go to results, a cancel goes to onCancel, and the session stop
            // goes to onResults.
            speechRecognizer.recognized.addEventListener(
                SpeechEventHandler(this, SpeechEventHandler.KIND_RECOGNIZED)
            )
            speechRecognizer.canceled.addEventListener(
                CanceledEventHandler(this)
            )
            speechRecognizer.sessionStopped.addEventListener(
                SessionEventHandler(this, SessionEventHandler.KIND_SESSION_STOPPED)
            )
            connection = Connection.fromRecognizer(speechRecognizer).apply {
                connected.addEventListener(ConnectionOpenedHandler(this@SpeechHelper, null))
                disconnected.addEventListener(
                    SpeechEventHandler(this@SpeechHelper, SpeechEventHandler.KIND_DISCONNECTED)
                )
                messageReceived.addEventListener(
                    SessionEventHandler(this@SpeechHelper, SessionEventHandler.KIND_MESSAGE_RECEIVED)
                )
            }
            // Set before the start call so that an early event clearing them is not overwritten
            // afterwards.
            recognizing = true
            connecting = true
            speechRecognizer.startContinuousRecognitionAsync()
            // Posted at once, without waiting for the start future or the connection.
            ThreadUtils.runOnMainThread(ResultRunnable(this, ResultRunnable.KIND_START))
        } catch (e: Exception) {
            // Called on the caller's thread, unlike the other callbacks.
            this.listener?.onError(e)
        }
    }

    /**
     * Stops recognition; the session-stopped event then delivers the results. The microphone is
     * closed once the recognizer has stopped.
     */
    fun stopRecognize() {
        // Nothing happens if no recognition was ever started.
        val speechRecognizer = recognizer ?: return
        // close runs on a recognizeExecutor thread, even when the stop future failed and result is
        // null.
        submitCallback(speechRecognizer.stopContinuousRecognitionAsync(), object : ResultCallback<Void> {
            override fun onResult(result: Void?) {
                audioInput?.close()
            }
        })
    }

    /**
     * Reads text aloud through audioTrack; onDone runs on the main thread when the audio ends,
     * is stopped, or fails.
     */
    fun speak(text: String, onDone: () -> Unit) {
        singleExecutor.execute {
            // Streams synthesized speech into the helper's audio track until stopped
            // stopped is cleared under the helper's monitor before synthesis starts, so a stop
            // flag left over from an earlier run does not end this one at once.
            synchronized(this) {
                stopped = false
            }
            var result: SpeechSynthesisResult? = null
            var stream: AudioDataStream? = null
            try {
                result = synthesizer!!.StartSpeakingText(text)
                stream = AudioDataStream.fromResult(result)
                var bytesRead: Long
                // 2400 bytes is 1200 samples, which is 50 ms of 24000 Hz 16-bit mono audio.
                val buffer = ByteArray(2400)
                // The play request is posted before any audio is written. It skips play if
                // stopped has been set again by then.
                ThreadUtils.runOnMainThread {
                    // audioTrack must be non-null at this point or the !! throws.
                    if (!stopped) {
                        audioTrack!!.play()
                    }
                }
                while (!stopped) {
                    // The loop treats a read of 0 bytes as the end of the synthesized audio.
                    bytesRead = stream.readData(buffer)
                    if (bytesRead == 0L) {
                        break
                    }
                    // In stream mode this write waits until the track has room, which paces the
                    // loop to playback speed.
                    audioTrack!!.write(buffer, 0, bytesRead.toInt())
                }
                ThreadUtils.runOnMainThread { onDone() }
            } catch (e: Exception) {
                // Any exception, including a !! on a null synthesizer or audioTrack, posts
                // this instead. onDone therefore reaches the main thread on both paths.
                ThreadUtils.runOnMainThread { onDone() }
            } finally {
                // The stream and the result hold native resources: freed on every path.
                stream?.close()
                result?.close()
            }
        }
    }


    /**
     * onStart, onResult, onResults and onCancel arrive on the main thread; onError arrives on the
     * thread that called recordThenRecognize.
     */
    interface RecognitionListener {
        fun onStart()
        fun onResult(result: SpeechRecognitionResult, text: String)
        fun onResults(results: ArrayList<String>)
        fun onError(e: Exception)
        fun onCancel(message: String?)
    }

}
