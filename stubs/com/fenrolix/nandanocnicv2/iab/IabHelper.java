package com.fenrolix.nandanocnicv2.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Play billing client, which can't be had here. It answers unpaid: setup
 * succeeds, the inventory holds no purchase, a purchase flow fails and consuming an unknown
 * purchase fails. Only a test's own call to recordPurchase makes a SKU owned; then the inventory
 * shows it, its purchase flow succeeds and consume removes it. Listeners are called at once.
 */
public class IabHelper {
    private static final Set<String> owned = new HashSet<String>();
    private int purchaseRequestCode = -1;

    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * For tests only: records a purchase of sku as if the store had made it.
     */
    public static void recordPurchase(String sku) {
        owned.add(sku);
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true, "Setup successful."));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return requestCode == purchaseRequestCode;
    }

    public void queryInventoryAsync(OnQueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List moreSkus, OnQueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : owned) {
            inventory.addPurchase(new Purchase(sku));
        }
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        purchaseRequestCode = requestCode;
        if (owned.contains(sku)) {
            listener.onIabPurchaseFinished(new IabResult(true, "Success"), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(false, "Billing unavailable: " + sku + " was not bought"), null);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        if (owned.remove(purchase.getSku())) {
            listener.onConsumeFinished(purchase, new IabResult(true, "Successful consume of sku " + purchase.getSku()));
        } else {
            listener.onConsumeFinished(purchase, new IabResult(false, "Item not owned: " + purchase.getSku()));
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnQueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }
}
