// Stand-in for Play Billing's PendingPurchasesParams (the store is out of reach here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public final class PendingPurchasesParams {
    private final boolean oneTimeProducts;

    private PendingPurchasesParams(boolean oneTimeProducts) {
        this.oneTimeProducts = oneTimeProducts;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private boolean oneTimeProducts;

        @NonNull
        public Builder enableOneTimeProducts() {
            oneTimeProducts = true;
            return this;
        }

        @NonNull
        public PendingPurchasesParams build() {
            // Builds even when enableOneTimeProducts() was never called, unlike Play Billing,
            // whose build() throws IllegalArgumentException then.
            return new PendingPurchasesParams(oneTimeProducts);
        }
    }
}
