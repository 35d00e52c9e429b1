// Stand-in for the Azure Speech SDK's SpeechRecognizer (the SDK's native library is Android-only and its service is out of reach here).
// Continuous recognition pulls the app's audio in real time and "hears" the phrase set in the system
// property speech.stub.phrase (the stand-in microphone), one word per 250 ms of audio: recognizing events
// grow word by word, and recognized gives the phrase once 500 ms of audio follow it, or the words heard
// so far when recognition is stopped or the audio ends. Events come in the SDK's order: sessionStarted,
// connected, recognizing..., recognized, canceled (EndOfStream, only when the callback returns 0), sessionStopped.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStream;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

public final class SpeechRecognizer implements AutoCloseable {
    public static final String PHRASE_PROPERTY = "speech.stub.phrase";
    private static final long MS_PER_WORD = 250;
    private static final long END_SILENCE_MS = 500;

    public final EventHandlerImpl<SessionEventArgs> sessionStarted = new EventHandlerImpl<>();
    public final EventHandlerImpl<SessionEventArgs> sessionStopped = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<>();

    private final PullAudioInputStream stream;
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private volatile boolean stopRequested;
    private CompletableFuture<Void> sessionEnded = CompletableFuture.completedFuture(null);

    public SpeechRecognizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        this.stream = (PullAudioInputStream) audioConfig.getStream();
    }

    public SpeechRecognizer(SpeechConfig speechConfig, String language, AudioConfig audioConfig) {
        this(speechConfig, audioConfig);
    }

    void addConnection(Connection connection) {
        connections.add(connection);
    }

    void removeConnection(Connection connection) {
        connections.remove(connection);
    }

    /** Completes once the session has started; recognition goes on until stopped or the audio ends. */
    public synchronized Future<Void> startContinuousRecognitionAsync() {
        CompletableFuture<Void> started = new CompletableFuture<>();
        if (!sessionEnded.isDone()) {
            started.complete(null);
            return started;
        }
        stopRequested = false;
        CompletableFuture<Void> ended = new CompletableFuture<>();
        sessionEnded = ended;
        Thread session = new Thread(() -> {
            try {
                runSession(started);
            } finally {
                started.complete(null);
                ended.complete(null);
            }
        }, "speech-recognition");
        session.setDaemon(true);
        session.start();
        return started;
    }

    /** Completes once the session has stopped (after its last events). */
    public synchronized Future<Void> stopContinuousRecognitionAsync() {
        stopRequested = true;
        return sessionEnded;
    }

    private void runSession(CompletableFuture<Void> started) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessionStarted.fireEvent(this, new SessionEventArgs(sessionId));
        started.complete(null);
        for (Connection connection : connections) {
            connection.connected.fireEvent(connection, new ConnectionEventArgs(sessionId));
        }
        message("turn.start", "{}");

        String phrase = System.getProperty(PHRASE_PROPERTY, "").trim();
        List<String> words = phrase.isEmpty() ? List.of() : Arrays.asList(phrase.split("\\s+"));
        long bytesPerSecond = stream.getFormat().getBytesPerSecond();
        byte[] buffer = new byte[(int) (bytesPerSecond / 10)];
        long audioMs = 0;
        int heard = 0;
        boolean done = false;
        boolean endOfStream = false;
        long startNanos = System.nanoTime();
        while (!stopRequested) {
            int read = stream.getCallback().read(buffer);
            if (read <= 0) {
                endOfStream = true;
                break;
            }
            audioMs += read * 1000L / bytesPerSecond;
            long ahead = audioMs - (System.nanoTime() - startNanos) / 1_000_000;
            if (ahead > 0) {
                try {
                    Thread.sleep(ahead);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (done) continue;
            int nowHeard = (int) Math.min(words.size(), audioMs / MS_PER_WORD);
            if (nowHeard > heard) {
                heard = nowHeard;
                String text = String.join(" ", words.subList(0, heard));
                message("speech.hypothesis", "{\"Text\":\"" + text + "\"}");
                recognizing.fireEvent(this, new SpeechRecognitionEventArgs(sessionId,
                        new SpeechRecognitionResult(text, ResultReason.RecognizingSpeech)));
            }
            if (!words.isEmpty() && audioMs >= words.size() * MS_PER_WORD + END_SILENCE_MS) {
                done = true;
                recognizedPhrase(sessionId, String.join(" ", words));
            }
        }
        if (!done && heard > 0) {
            recognizedPhrase(sessionId, String.join(" ", words.subList(0, heard)));
        }
        if (endOfStream) {
            canceled.fireEvent(this, new SpeechRecognitionCanceledEventArgs(sessionId, CancellationReason.EndOfStream,
                    "The audio stream has ended."));
        }
        message("turn.end", "{}");
        sessionStopped.fireEvent(this, new SessionEventArgs(sessionId));
    }

    private void recognizedPhrase(String sessionId, String text) {
        message("speech.phrase", "{\"RecognitionStatus\":\"Success\",\"DisplayText\":\"" + text + "\"}");
        recognized.fireEvent(this, new SpeechRecognitionEventArgs(sessionId,
                new SpeechRecognitionResult(text, ResultReason.RecognizedSpeech)));
    }

    private void message(String path, String text) {
        for (Connection connection : connections) {
            connection.messageReceived.fireEvent(connection, new ConnectionMessageEventArgs(new ConnectionMessage(path, text)));
        }
    }

    @Override
    public void close() {
        Future<Void> ended = stopContinuousRecognitionAsync();
        try {
            ended.get();
        } catch (Exception ignored) {
        }
        for (Connection connection : connections) {
            connection.disconnected.fireEvent(connection, new ConnectionEventArgs(""));
        }
        stream.close();
    }
}
