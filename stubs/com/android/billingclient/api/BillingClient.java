// Stand-in for Play Billing's BillingClient (the store is out of reach here): connects, lists the products of stubs/billing-products.json, and answers unpaid (purchase flows end cancelled, no purchase is owned).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    /**
     * The purchases the stand-in store holds for this device. Nothing here ever buys (every purchase
     * flow ends cancelled), so it stays empty; only a test may add one, to see the app paid.
     */
    @VisibleForTesting
    public static final List<Purchase> ownedPurchases = new CopyOnWriteArrayList<>();

    private static List<ProductDetails> catalogue;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /** The flow starts, and the buyer leaves it: the listener hears USER_CANCELED with no purchases. */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!ready) return disconnected();
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                BillingResult.of(BillingResponseCode.USER_CANCELED, "User canceled the purchase flow."), null));
        return BillingResult.of(BillingResponseCode.OK, "");
    }

    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params, @NonNull ProductDetailsResponseListener listener) {
        if (!ready) {
            listener.onProductDetailsResponse(disconnected(), Collections.emptyList());
            return;
        }
        List<ProductDetails> all = catalogue();
        if (all == null) {
            listener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.ERROR,
                    "product data file not found: /billing-products.json"), Collections.emptyList());
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            for (ProductDetails details : all) {
                if (details.getProductId().equals(product.getProductId())
                        && details.getProductType().equals(product.getProductType())) {
                    found.add(details);
                }
            }
        }
        listener.onProductDetailsResponse(BillingResult.of(BillingResponseCode.OK, ""), found);
    }

    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params, @NonNull PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(disconnected(), Collections.emptyList());
            return;
        }
        List<Purchase> found = new ArrayList<>();
        for (Purchase purchase : ownedPurchases) {
            if (params.getProductType().equals(typeOf(purchase))) found.add(purchase);
        }
        listener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK, ""), found);
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params, @NonNull AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            listener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
                try {
                    JSONObject json = new JSONObject(purchase.getOriginalJson()).put("acknowledged", true);
                    ownedPurchases.set(ownedPurchases.indexOf(purchase), new Purchase(json.toString(), purchase.getSignature()));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                listener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.OK, ""));
                return;
            }
        }
        listener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user."));
    }

    public void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        if (!ready) {
            listener.onConsumeResponse(disconnected(), token);
            return;
        }
        for (Purchase purchase : ownedPurchases) {
            if (purchase.getPurchaseToken().equals(token)) {
                ownedPurchases.remove(purchase);
                listener.onConsumeResponse(BillingResult.of(BillingResponseCode.OK, ""), token);
                return;
            }
        }
        listener.onConsumeResponse(BillingResult.of(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user."), token);
    }

    private static BillingResult disconnected() {
        return BillingResult.of(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    @Nullable
    private static String typeOf(Purchase purchase) {
        List<ProductDetails> all = catalogue();
        if (all == null) return null;
        for (ProductDetails details : all) {
            if (purchase.getProducts().contains(details.getProductId())) return details.getProductType();
        }
        return null;
    }

    /** The store's catalogue, read once from the class-path resource /billing-products.json; null when it is missing. */
    @Nullable
    private static synchronized List<ProductDetails> catalogue() {
        if (catalogue != null) return catalogue;
        try (InputStream in = BillingClient.class.getResourceAsStream("/billing-products.json")) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            JSONArray products = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("products");
            List<ProductDetails> list = new ArrayList<>();
            for (int i = 0; i < products.length(); i++) list.add(new ProductDetails(products.getJSONObject(i)));
            catalogue = list;
            return catalogue;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("bad product data file /billing-products.json", e);
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases(@NonNull PendingPurchasesParams params) {
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }
}
