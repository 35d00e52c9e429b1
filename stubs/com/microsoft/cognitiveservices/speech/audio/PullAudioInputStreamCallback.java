// Stand-in for the Azure Speech SDK's PullAudioInputStreamCallback (the SDK's native library is Android-only here): the app's audio source that the recognizer pulls from.
package com.microsoft.cognitiveservices.speech.audio;

public abstract class PullAudioInputStreamCallback {
    /** Fills dataBuffer and returns the byte count; 0 means the stream has ended. */
    public abstract int read(byte[] dataBuffer);

    public abstract void close();
}
