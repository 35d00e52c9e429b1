// Stand-in for the Azure Speech SDK's AudioStreamFormat (the SDK's native library is Android-only here): a PCM format.
package com.microsoft.cognitiveservices.speech.audio;

public final class AudioStreamFormat implements AutoCloseable {
    private final long samplesPerSecond;
    private final short bitsPerSample;
    private final short channels;

    private AudioStreamFormat(long samplesPerSecond, short bitsPerSample, short channels) {
        this.samplesPerSecond = samplesPerSecond;
        this.bitsPerSample = bitsPerSample;
        this.channels = channels;
    }

    /** 16 kHz, 16-bit, mono. */
    public static AudioStreamFormat getDefaultInputFormat() {
        return new AudioStreamFormat(16000, (short) 16, (short) 1);
    }

    public static AudioStreamFormat getWaveFormatPCM(long samplesPerSecond, short bitsPerSample, short channels) {
        return new AudioStreamFormat(samplesPerSecond, bitsPerSample, channels);
    }

    public long getBytesPerSecond() {
        return samplesPerSecond * bitsPerSample / 8 * channels;
    }

    @Override
    public void close() {
    }
}
