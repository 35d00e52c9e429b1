// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (the store is out of reach here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult);
}
