// Stand-in for the Azure Speech SDK's EventHandlerImpl (the SDK's native library is Android-only and its service is out of reach here): the listeners of one event.
package com.microsoft.cognitiveservices.speech.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventHandlerImpl<T> {
    private final List<EventHandler<? super T>> listeners = new CopyOnWriteArrayList<>();

    public void addEventListener(EventHandler<? super T> listener) {
        listeners.add(listener);
    }

    public void removeEventListener(EventHandler<? super T> listener) {
        listeners.remove(listener);
    }

    public void fireEvent(Object sender, T eventArgs) {
        for (EventHandler<? super T> listener : listeners) {
            listener.onEvent(sender, eventArgs);
        }
    }
}
