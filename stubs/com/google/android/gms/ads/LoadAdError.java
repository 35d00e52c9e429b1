// Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served here).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The inherited toString leaves out the response info, which the SDK's LoadAdError adds to its
 * JSON.
 */
public final class LoadAdError extends AdError {
    @Nullable
    private final ResponseInfo responseInfo;

    public LoadAdError(int code, @NonNull String message, @NonNull String domain, @Nullable AdError cause,
                       @Nullable ResponseInfo responseInfo) {
        super(code, message, domain, cause);
        this.responseInfo = responseInfo;
    }

    @Nullable
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
