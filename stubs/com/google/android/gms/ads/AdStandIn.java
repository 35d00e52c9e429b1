// Stand-in helper for Google Mobile Ads (play-services-ads is not served here): decides which unit ids fill, and shows a loaded full-screen ad as a plain full-screen dialog that reports what the SDK reports.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdStandIn {
    /** What the stand-in pays per impression: 12,500 micros (0.0125 USD), precise. */
    public static final long VALUE_MICROS = 12_500;

    private AdStandIn() {
    }

    /** Google's public sample units and the stand-in backend's "stand-in/..." units fill; any other id answers "no fill". */
    public static boolean fills(@NonNull String adUnitId) {
        return adUnitId.startsWith("ca-app-pub-3940256099942544/") || adUnitId.startsWith("stand-in/");
    }

    /** Load results arrive on the main thread, as the SDK delivers them. */
    public static void post(@NonNull Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    @NonNull
    public static ResponseInfo responseInfo() {
        return new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
    }

    /**
     * Shows the ad full screen (a tap on it counts as a click; the close button, android.R.id.closeButton, or Back
     * closes it) and reports shown, impression and paid value at once. On close, onClose runs first (the reward),
     * then onAdDismissedFullScreenContent. An ad already shown fails to show again, as in the SDK.
     */
    public static void show(@NonNull Activity activity, @NonNull String format, boolean alreadyShown,
                            @Nullable FullScreenContentCallback callback, @Nullable OnPaidEventListener paidListener,
                            @Nullable Runnable onClose) {
        if (alreadyShown) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", MobileAds.ERROR_DOMAIN));
            }
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(activity);
        label.setId(android.R.id.message);
        label.setText("Test Ad · " + format);
        label.setTextColor(Color.WHITE);
        root.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView close = new TextView(activity);
        close.setId(android.R.id.closeButton);
        close.setText("✕");
        close.setTextColor(Color.WHITE);
        close.setPadding(48, 48, 48, 48);
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        dialog.setContentView(root);
        if (callback != null) {
            root.setOnClickListener(v -> callback.onAdClicked());
        }
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            if (onClose != null) onClose.run();
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (paidListener != null) {
            paidListener.onPaidEvent(new AdValue(3, "USD", VALUE_MICROS));
        }
    }
}
