// Stand-in for Google Mobile Ads' AdListener (play-services-ads is not served here).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
