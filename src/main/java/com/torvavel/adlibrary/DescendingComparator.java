package com.torvavel.adlibrary;

import java.util.Comparator;

public final class DescendingComparator<T> implements Comparator {

    @Override
    public final int compare(Object t, Object t1) {
        // Passes (t1, t) to l, the reverse of compare's own order. Any element that is not a
        // CachedAd throws ClassCastException.
        return _COROUTINE.a.l(((InterstitialAdManager.CachedAd) t1).level, ((InterstitialAdManager.CachedAd) t).level);
    }
}
