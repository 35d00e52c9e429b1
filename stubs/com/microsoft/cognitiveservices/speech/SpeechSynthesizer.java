// Stand-in for the Azure Speech SDK's SpeechSynthesizer (the SDK's native library is Android-only and its service is out of reach here): turns text into PCM audio in the configured output format.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class SpeechSynthesizer implements AutoCloseable {
    private final SpeechConfig speechConfig;
    private volatile SpeechSynthesisResult current;

    public SpeechSynthesizer(SpeechConfig speechConfig) {
        this.speechConfig = speechConfig;
    }

    public SpeechSynthesizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        this(speechConfig);
    }

    /** Starts speaking text; its audio is read through AudioDataStream.fromResult. */
    public SpeechSynthesisResult StartSpeakingText(String text) {
        SpeechSynthesisResult result = new SpeechSynthesisResult(text == null ? "" : text,
                speechConfig.getOutputFormat().sampleRate);
        current = result;
        return result;
    }

    /** Ends the audio being spoken: its stream reads 0 from then on. */
    public Future<Void> StopSpeakingAsync() {
        SpeechSynthesisResult result = current;
        if (result != null) result.stop();
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public void close() {
        StopSpeakingAsync();
    }
}
