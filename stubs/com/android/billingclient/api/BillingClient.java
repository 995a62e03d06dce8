// Stand-in for Google Play Billing 4.x: connects OK; sells only what a test put in its catalogue or arranged.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    private static final List<SkuDetails> catalogue = new CopyOnWriteArrayList<>();
    private static final List<String> arranged = new CopyOnWriteArrayList<>();
    private static final List<Purchase> owned = new CopyOnWriteArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always succeeds, posted to the main looper; Play Billing can fail to connect or report a
     * disconnect.
     */
    public void startConnection(BillingClientStateListener l) {
        post(() -> {
            ready = true;
            l.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Answers from the static catalogue even when not ready; Play Billing reports the service
     * disconnected instead.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> found = new ArrayList<>();
        for (SkuDetails d : catalogue) {
            if (params.skus.contains(d.getSku()) && params.type.equals(d.getType())) found.add(d);
        }
        post(() -> l.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    /**
     * Opens no purchase screen: an unarranged product ends as USER_CANCELED, and an arranged one
     * is bought once.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails d = params.skuDetails;
        if (!arranged.remove(d.getSku())) {
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        } else {
            Purchase p = new Purchase(d.getSku(), d.getType(), UUID.randomUUID().toString());
            owned.add(p);
            List<Purchase> list = new ArrayList<>();
            list.add(p);
            post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), list));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        post(() -> {
            int code = BillingResponseCode.ERROR;
            for (Purchase p : owned) {
                if (p.getPurchaseToken().equals(params.purchaseToken)) {
                    p.acknowledged = true;
                    code = BillingResponseCode.OK;
                }
            }
            l.onAcknowledgePurchaseResponse(new BillingResult(code));
        });
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        List<Purchase> found = new ArrayList<>();
        for (Purchase p : owned) {
            if (p.type.equals(skuType)) found.add(p);
        }
        post(() -> l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Test only: offers a product. */
    public static void addSkuDetails(String sku, String type, String price) {
        catalogue.add(new SkuDetails(sku, type, price));
    }

    /** Test only: the next billing flow for sku is paid. */
    public static void arrangePurchase(String sku) {
        arranged.add(sku);
    }

    /** Test only: the user already owns sku. */
    public static void addOwnedPurchase(String sku, String type) {
        owned.add(new Purchase(sku, type, UUID.randomUUID().toString()));
    }

    /** Test only: empties catalogue, arranged and owned purchases. */
    public static void reset() {
        catalogue.clear();
        arranged.clear();
        owned.clear();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * Ignored here, and build accepts a null listener; in Play Billing 4.x build throws
         * without either.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener l) {
            listener = l;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
