package com.torvavel.adlibrary;

import java.util.Comparator;

public final class DescendingComparator implements Comparator<InterstitialAdManager.CachedAd> {

    @Override
    public final int compare(InterstitialAdManager.CachedAd t, InterstitialAdManager.CachedAd t1) {
        // Compares (t1, t), the reverse of compare's own order, so higher levels come first.
        return Integer.compare(t1.getLevel(), t.getLevel());
    }
}
