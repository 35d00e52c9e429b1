// Stand-in for the Azure Speech SDK's SpeechSynthesisOutputFormat (the SDK's native library is Android-only and its service is out of reach here): raw 16-bit mono PCM at a sample rate.
package com.microsoft.cognitiveservices.speech;

public enum SpeechSynthesisOutputFormat {
    Raw16Khz16BitMonoPcm(16000),
    Raw24Khz16BitMonoPcm(24000);

    final int sampleRate;

    SpeechSynthesisOutputFormat(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
