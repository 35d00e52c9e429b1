// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is not served here): a unit id AdStandIn fills loads an ad shown as AdStandIn's full-screen stand-in; any other ends as "no fill".
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoadFailure;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class InterstitialAd {
    /**
     * The context and request are ignored; AdStandIn.fills alone decides the outcome, with no
     * network request as the SDK makes.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback loadCallback) {
        if (!AdStandIn.fills(adUnitId)) {
            AdLoadFailure.post(loadCallback::onAdFailedToLoad);
            return;
        }
        AdStandIn.post(() -> loadCallback.onAdLoaded(new StandIn()));
    }

    @NonNull
    public abstract ResponseInfo getResponseInfo();

    @Nullable
    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(@Nullable OnPaidEventListener listener);

    public abstract void show(@NonNull Activity activity);

    private static final class StandIn extends InterstitialAd {
        private final ResponseInfo responseInfo = AdStandIn.responseInfo();
        private FullScreenContentCallback callback;
        private OnPaidEventListener paidListener;
        private boolean shown;

        @NonNull
        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        @Nullable
        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
            paidListener = listener;
        }

        @Override
        public void show(@NonNull Activity activity) {
            // Unlike the SDK, no served ad appears: AdStandIn's dialog stands in and reports
            // showed, impression and a fixed paid value at once.
            AdStandIn.show(activity, "Interstitial", shown, callback, paidListener, null);
            shown = true;
        }
    }
}
