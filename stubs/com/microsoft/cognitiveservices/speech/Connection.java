// Stand-in for the Azure Speech SDK's Connection (the SDK's native library is Android-only and its service is out of reach here): the connection events of one recognizer.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

public final class Connection implements AutoCloseable {
    public final EventHandlerImpl<ConnectionEventArgs> connected = new EventHandlerImpl<>();
    public final EventHandlerImpl<ConnectionEventArgs> disconnected = new EventHandlerImpl<>();
    public final EventHandlerImpl<ConnectionMessageEventArgs> messageReceived = new EventHandlerImpl<>();

    private final SpeechRecognizer recognizer;

    private Connection(SpeechRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    public static Connection fromRecognizer(SpeechRecognizer recognizer) {
        Connection connection = new Connection(recognizer);
        recognizer.addConnection(connection);
        return connection;
    }

    @Override
    public void close() {
        recognizer.removeConnection(this);
    }
}
