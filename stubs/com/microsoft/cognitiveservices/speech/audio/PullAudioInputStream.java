// Stand-in for the Azure Speech SDK's PullAudioInputStream (the SDK's native library is Android-only here): audio pulled from the app's callback.
package com.microsoft.cognitiveservices.speech.audio;

public final class PullAudioInputStream extends AudioInputStream {
    private final PullAudioInputStreamCallback callback;
    private final AudioStreamFormat format;

    PullAudioInputStream(PullAudioInputStreamCallback callback, AudioStreamFormat format) {
        this.callback = callback;
        this.format = format;
    }

    public static PullAudioInputStream create(PullAudioInputStreamCallback callback) {
        return createPullStream(callback);
    }

    public static PullAudioInputStream create(PullAudioInputStreamCallback callback, AudioStreamFormat format) {
        return createPullStream(callback, format);
    }

    public PullAudioInputStreamCallback getCallback() {
        return callback;
    }

    public AudioStreamFormat getFormat() {
        return format;
    }

    @Override
    public void close() {
        callback.close();
    }
}
