// Stand-in for Google Mobile Ads' AdLoader (play-services-ads is not served here): a unit id AdStandIn fills hands a native ad to the forNativeAd listener; any other ends as "no fill".
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final AdListener adListener;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdListener;

    AdLoader(Builder builder) {
        adListener = builder.adListener;
        adUnitId = builder.adUnitId;
        nativeAdListener = builder.nativeAdListener;
    }

    /**
     * The request is ignored and no network is reached: fill depends only on AdStandIn.fills and
     * on a native listener having been set, whereas the SDK sends the request to the ad network.
     */
    public void loadAd(@NonNull AdRequest adRequest) {
        if (!AdStandIn.fills(adUnitId) || nativeAdListener == null) {
            AdLoadFailure.post(adListener::onAdFailedToLoad);
            return;
        }
        ResponseInfo responseInfo = AdStandIn.responseInfo();
        AdStandIn.post(() -> nativeAdListener.onNativeAdLoaded(new NativeAd() {
            @Override
            public ResponseInfo getResponseInfo() {
                return responseInfo;
            }
        }));
    }

    public static class Builder {
        private AdListener adListener = new AdListener() {
        };
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdListener;

        public Builder(@NonNull Context context, @NonNull String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(@NonNull AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored in this stub, unlike the SDK, which applies them to the native
         * ads it loads.
         */
        public Builder withNativeAdOptions(@NonNull NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
