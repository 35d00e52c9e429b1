// Stand-in for the Azure Speech SDK's SessionEventArgs (the SDK's native library is Android-only and its service is out of reach here).
package com.microsoft.cognitiveservices.speech;

public class SessionEventArgs {
    private final String sessionId;

    SessionEventArgs(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String toString() {
        return "SessionId:" + sessionId;
    }
}
