// Stand-in for the Azure Speech SDK's SpeechSynthesisResult (the SDK's native library is Android-only and its service is out of reach here): the audio of one text, made on demand as 16-bit mono PCM: 60 ms per character, a tone for each letter or digit and silence for anything else.
package com.microsoft.cognitiveservices.speech;

import java.util.UUID;

public final class SpeechSynthesisResult implements AutoCloseable {
    private static final int CHAR_MS = 60;

    private final String resultId = UUID.randomUUID().toString().replace("-", "");
    private final String text;
    private final int sampleRate;
    private final int samplesPerChar;
    private volatile boolean stopped;

    SpeechSynthesisResult(String text, int sampleRate) {
        this.text = text;
        this.sampleRate = sampleRate;
        this.samplesPerChar = sampleRate * CHAR_MS / 1000;
    }

    public String getResultId() {
        return resultId;
    }

    public ResultReason getReason() {
        return ResultReason.SynthesizingAudioStarted;
    }

    void stop() {
        stopped = true;
    }

    /** Total length of the audio in bytes. */
    long getAudioLength() {
        return (long) text.length() * samplesPerChar * 2;
    }

    /** Writes the little-endian samples starting at byte offset into buffer; returns the bytes written (0 at the end or once stopped). */
    int render(long offset, byte[] buffer) {
        if (stopped) return 0;
        int count = (int) Math.min(buffer.length & ~1, getAudioLength() - offset);
        for (int i = 0; i < count; i += 2) {
            long sample = (offset + i) / 2;
            char c = text.charAt((int) (sample / samplesPerChar));
            short value = 0;
            if (Character.isLetterOrDigit(c)) {
                double frequency = 300 + (Character.toLowerCase(c) % 26) * 20;
                value = (short) (Math.sin(2 * Math.PI * frequency * sample / sampleRate) * 0.3 * Short.MAX_VALUE);
            }
            buffer[i] = (byte) value;
            buffer[i + 1] = (byte) (value >> 8);
        }
        return Math.max(count, 0);
    }

    @Override
    public void close() {
    }
}
