// Stand-in for Google Mobile Ads' RewardedAd (play-services-ads is not served here): a unit id AdStandIn fills loads an ad shown as AdStandIn's full-screen stand-in, which grants its reward (10 coins) when closed; any other ends as "no fill".
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdLoadFailure;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class RewardedAd {
    /**
     * The context and request are ignored; AdStandIn.fills alone decides between a loaded ad and
     * "no fill", with no network request.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull RewardedAdLoadCallback loadCallback) {
        if (!AdStandIn.fills(adUnitId)) {
            AdLoadFailure.post(loadCallback::onAdFailedToLoad);
            return;
        }
        AdStandIn.post(() -> loadCallback.onAdLoaded(new StandIn()));
    }

    @NonNull
    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener listener);

    private static final class StandIn extends RewardedAd implements RewardItem {
        private final ResponseInfo responseInfo = AdStandIn.responseInfo();
        private FullScreenContentCallback callback;
        private boolean shown;

        @NonNull
        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        @Override
        public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(@NonNull Activity activity, @NonNull OnUserEarnedRewardListener listener) {
            AdStandIn.show(activity, "Rewarded", shown, callback, null, () -> listener.onUserEarnedReward(this));
            shown = true;
        }

        @Override
        public int getAmount() {
            // Fixed here, as is the type below; the SDK's reward item carries the amount and type
            // set for the ad unit.
            return 10;
        }

        @NonNull
        @Override
        public String getType() {
            return "coins";
        }
    }
}
