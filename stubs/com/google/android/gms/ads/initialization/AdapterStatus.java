// Stand-in for Google Mobile Ads' AdapterStatus (play-services-ads is not served here).
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

public interface AdapterStatus {
    @NonNull
    State getInitializationState();

    @NonNull
    String getDescription();

    int getLatency();

    enum State {
        NOT_READY,
        READY
    }
}
