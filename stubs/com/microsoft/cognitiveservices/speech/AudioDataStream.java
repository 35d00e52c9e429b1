// Stand-in for the Azure Speech SDK's AudioDataStream (the SDK's native library is Android-only and its service is out of reach here): reads a synthesis result's audio.
package com.microsoft.cognitiveservices.speech;

public final class AudioDataStream implements AutoCloseable {
    private final SpeechSynthesisResult result;
    private long position;

    private AudioDataStream(SpeechSynthesisResult result) {
        this.result = result;
    }

    public static AudioDataStream fromResult(SpeechSynthesisResult result) {
        return new AudioDataStream(result);
    }

    /** Fills audioBuffer; returns the bytes read, 0 once the audio has ended or speaking was stopped. */
    public long readData(byte[] audioBuffer) {
        int read = result.render(position, audioBuffer);
        position += read;
        return read;
    }

    @Override
    public void close() {
    }
}
