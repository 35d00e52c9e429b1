// Stand-in for Google Mobile Ads' AdLoader (play-services-ads is not served here): every native ad load ends as "no fill".
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final AdListener adListener;

    AdLoader(Builder builder) {
        adListener = builder.adListener;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        AdLoadFailure.post(adListener::onAdFailedToLoad);
    }

    public static class Builder {
        private AdListener adListener = new AdListener() {
        };

        public Builder(@NonNull Context context, @NonNull String adUnitId) {
        }

        public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withAdListener(@NonNull AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(@NonNull NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
