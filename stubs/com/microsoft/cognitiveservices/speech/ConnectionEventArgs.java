// Stand-in for the Azure Speech SDK's ConnectionEventArgs (the SDK's native library is Android-only and its service is out of reach here).
package com.microsoft.cognitiveservices.speech;

public final class ConnectionEventArgs extends SessionEventArgs {
    ConnectionEventArgs(String sessionId) {
        super(sessionId);
    }
}
