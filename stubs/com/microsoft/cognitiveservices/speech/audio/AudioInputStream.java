// Stand-in for the Azure Speech SDK's AudioInputStream (the SDK's native library is Android-only here).
package com.microsoft.cognitiveservices.speech.audio;

public abstract class AudioInputStream implements AutoCloseable {
    AudioInputStream() {
    }

    public static PullAudioInputStream createPullStream(PullAudioInputStreamCallback callback) {
        return new PullAudioInputStream(callback, AudioStreamFormat.getDefaultInputFormat());
    }

    public static PullAudioInputStream createPullStream(PullAudioInputStreamCallback callback, AudioStreamFormat format) {
        return new PullAudioInputStream(callback, format);
    }

    @Override
    public void close() {
    }
}
