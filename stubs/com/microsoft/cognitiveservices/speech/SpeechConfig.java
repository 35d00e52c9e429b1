// Stand-in for the Azure Speech SDK's SpeechConfig (the SDK's native library is Android-only and its service is out of reach here): the settings it is given; nothing is sent anywhere.
package com.microsoft.cognitiveservices.speech;

public final class SpeechConfig implements AutoCloseable {
    private SpeechSynthesisOutputFormat outputFormat = SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm;
    private String voiceName;

    private SpeechConfig() {
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig();
    }

    public void setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat format) {
        outputFormat = format;
    }

    SpeechSynthesisOutputFormat getOutputFormat() {
        return outputFormat;
    }

    public void setSpeechSynthesisVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public String getSpeechSynthesisVoiceName() {
        return voiceName;
    }

    @Override
    public void close() {
    }
}
