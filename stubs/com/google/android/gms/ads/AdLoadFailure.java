// Stand-in helper for Google Mobile Ads (play-services-ads is not served here): a load of a unit id AdStandIn does not fill is answered "no fill", on the main thread as the SDK answers.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.function.Consumer;

public final class AdLoadFailure {
    private AdLoadFailure() {
    }

    public static void post(@NonNull Consumer<LoadAdError> callback) {
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN, null, null);
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(error));
    }
}
