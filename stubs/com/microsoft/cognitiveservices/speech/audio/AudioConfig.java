// Stand-in for the Azure Speech SDK's AudioConfig (the SDK's native library is Android-only here): where a recognizer takes its audio from.
package com.microsoft.cognitiveservices.speech.audio;

public final class AudioConfig implements AutoCloseable {
    private final AudioInputStream stream;

    private AudioConfig(AudioInputStream stream) {
        this.stream = stream;
    }

    public static AudioConfig fromStreamInput(AudioInputStream stream) {
        return new AudioConfig(stream);
    }

    public static AudioConfig fromStreamInput(PullAudioInputStreamCallback callback) {
        return new AudioConfig(AudioInputStream.createPullStream(callback));
    }

    public static AudioConfig fromStreamInput(PullAudioInputStreamCallback callback, AudioStreamFormat format) {
        return new AudioConfig(AudioInputStream.createPullStream(callback, format));
    }

    public AudioInputStream getStream() {
        return stream;
    }

    @Override
    public void close() {
    }
}
