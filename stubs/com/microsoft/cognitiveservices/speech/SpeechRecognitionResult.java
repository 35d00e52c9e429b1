// Stand-in for the Azure Speech SDK's SpeechRecognitionResult (the SDK's native library is Android-only and its service is out of reach here).
package com.microsoft.cognitiveservices.speech;

public final class SpeechRecognitionResult implements AutoCloseable {
    private final String text;
    private final ResultReason reason;

    SpeechRecognitionResult(String text, ResultReason reason) {
        this.text = text;
        this.reason = reason;
    }

    public String getText() {
        return text;
    }

    public ResultReason getReason() {
        return reason;
    }

    @Override
    public void close() {
    }

    @Override
    public String toString() {
        return "Reason:" + reason + " Recognized text:<" + text + ">.";
    }
}
