// Stand-in for the Azure Speech SDK's ConnectionMessage (the SDK's native library is Android-only and its service is out of reach here): a text message of the recognition turn (turn.start, speech.hypothesis, speech.phrase, turn.end).
package com.microsoft.cognitiveservices.speech;

public final class ConnectionMessage {
    private final String path;
    private final String textMessage;

    ConnectionMessage(String path, String textMessage) {
        this.path = path;
        this.textMessage = textMessage;
    }

    public String getPath() {
        return path;
    }

    public boolean isTextMessage() {
        return true;
    }

    public String getTextMessage() {
        return textMessage;
    }

    @Override
    public String toString() {
        return "Path: " + path + ", Message: " + textMessage;
    }
}
