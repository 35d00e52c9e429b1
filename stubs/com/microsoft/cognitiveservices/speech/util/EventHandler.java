// Stand-in for the Azure Speech SDK's EventHandler (the SDK's native library is Android-only and its service is out of reach here).
package com.microsoft.cognitiveservices.speech.util;

public interface EventHandler<T> {
    void onEvent(Object sender, T e);
}
