// Stand-in for the Azure Speech SDK's ConnectionMessageEventArgs (the SDK's native library is Android-only and its service is out of reach here).
package com.microsoft.cognitiveservices.speech;

public final class ConnectionMessageEventArgs {
    private final ConnectionMessage message;

    ConnectionMessageEventArgs(ConnectionMessage message) {
        this.message = message;
    }

    public ConnectionMessage getMessage() {
        return message;
    }
}
