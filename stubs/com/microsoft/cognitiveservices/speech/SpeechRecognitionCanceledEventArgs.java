// Stand-in for the Azure Speech SDK's SpeechRecognitionCanceledEventArgs (the SDK's native library is Android-only and its service is out of reach here).
package com.microsoft.cognitiveservices.speech;

public final class SpeechRecognitionCanceledEventArgs extends SpeechRecognitionEventArgs {
    private final CancellationReason reason;
    private final String errorDetails;

    SpeechRecognitionCanceledEventArgs(String sessionId, CancellationReason reason, String errorDetails) {
        super(sessionId, new SpeechRecognitionResult("", ResultReason.Canceled));
        this.reason = reason;
        this.errorDetails = errorDetails;
    }

    public CancellationReason getReason() {
        return reason;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    @Override
    public String toString() {
        return "SessionId:" + getSessionId() + " CancellationReason:" + reason + " CancellationErrorDetails:<" + errorDetails + ">";
    }
}
