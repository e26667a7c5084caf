/*
 * Wraps an IabHelper for in-app billing behind one shared instance. init must run first: it builds
 * the instance from a Context, reads the license key string resource and starts the helper's
 * asynchronous setup, whose callback only logs failures. Callers then register listeners with the
 * chained listener methods, start queries, purchases and consumes, and forward activity results to
 * handleActivityResult so the helper can finish a purchase flow. Methods that take no listener use
 * the stored one, and either do nothing or only log when it is null.
 */
package com.fenrolix.nandanocnicv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenrolix.nandanocnicv2.iab.IabHelper;
import com.fenrolix.nandanocnicv2.iab.IabResult;
import com.fenrolix.nandanocnicv2.iab.Inventory;
import com.fenrolix.nandanocnicv2.iab.Purchase;
import com.fenrolix.nandanocnicv2.model.UpgradeItem;

import java.util.List;

public class PurchaseManager {

    private IabHelper helper;
    public static int REQUEST_BUY = 3;
    private static PurchaseManager instance;
    /**
     * Stored listener slots, set by the listener overloads and read by the variants of
     * queryInventory, purchase and consume that take no listener.
     */
    IabHelper.OnQueryInventoryFinishedListener queryListener;
    IabHelper.OnIabPurchaseFinishedListener purchaseListener;
    IabHelper.OnConsumeFinishedListener consumeListener;

    Context context;

    /**
     * Must be called before getInstance, which returns null until then; calling it again replaces
     * the instance and starts a new setup.
     */
    public static void init(Context context) {

        instance = new PurchaseManager(context);
        instance.setupHelper();
    }

    public static PurchaseManager getInstance() {
        return instance;
    }

    private PurchaseManager() {
    }

    private PurchaseManager(Context context) {

        this.context = context;
    }

    private void setupHelper() {

        String base64EncodedPublicKey = context.getString(R.string.license_key);

        Log.d("educsa", "Creating IAB helper.");
        helper = new IabHelper(context, base64EncodedPublicKey);

        // enable debug logging (for a production application, you should set
        // this to false).
        helper.enableDebugLogging(false);

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        Log.d("educsa", "Starting setup.");
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                Log.d("educsa", "Setup finished.");

                // On failure the error is only logged; the helper stays set and later calls still
                // go to it.
                if (!result.isSuccess()) {
                    // Oh no, there was a problem.
                    logError("Problem setting up in-app billing: " + result);

                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (helper == null)
                    return;
            }
        });

    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Returns false when there is no helper, otherwise whatever the helper reports for this
        // result.
        return helper != null && helper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * The overload picks the slot by listener type; each returns this so calls can be chained,
     * e.g. listener(q).listener(p).
     */
    public PurchaseManager listener(IabHelper.OnQueryInventoryFinishedListener listener) {
        this.queryListener = listener;
        return this;
    }

    public PurchaseManager listener(IabHelper.OnConsumeFinishedListener listener) {
        this.consumeListener = listener;
        return this;
    }

    public PurchaseManager listener(IabHelper.OnIabPurchaseFinishedListener listener) {
        this.purchaseListener = listener;
        return this;
    }

    /**
     * After this, queryInventory() and the three-argument purchase do nothing, and consume(String)
     * or consume(Purchase) fall back to a listener that only logs.
     */
    public PurchaseManager removeAllListeners() {
        queryListener = null;
        consumeListener = null;
        purchaseListener = null;
        return this;
    }


    public void queryInventory(IabHelper.OnQueryInventoryFinishedListener listener) {
        helper.queryInventoryAsync(listener);
    }

    public void queryInventory(boolean querySkuDetails, List moreSkus, IabHelper.OnQueryInventoryFinishedListener listener) {
        helper.queryInventoryAsync(querySkuDetails, moreSkus, listener);
    }

    public void queryInventory() {
        if (queryListener != null) {
            queryInventory(queryListener);
        }
    }

    public void purchase(Activity activity, UpgradeItem upgrade, int actionSource) {
        if (purchaseListener != null) {
            purchase(activity, upgrade, actionSource, purchaseListener);
        }
    }

    public void purchase(Activity activity, UpgradeItem upgrade, int actionSource, IabHelper.OnIabPurchaseFinishedListener purchaseFinished) {
        // launch the upgrade flow
        Log.d("educsa", "Upgrade button clicked; launching purchase flow for upgrade.");
        // The item's IAB id is the product passed to the flow; the outcome is delivered to
        // purchaseFinished.
        helper.launchPurchaseFlow(activity, upgrade.getIabId(), actionSource, purchaseFinished, "asd");
    }

    // Consumes the purchase so that the user doesn't
    // "own" it any more and can purchase it again
    public void consume(String sku, IabHelper.OnConsumeFinishedListener consumeFinished) {
        // Looks up the purchase by querying the inventory first; if the sku has no purchase, the
        // callback does nothing and consumeFinished is never called.
        queryInventory(new IabHelper.OnQueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                if (inv.getPurchase(sku) != null) {
                    consume(inv.getPurchase(sku), consumeFinished);
                }
            }
        });
    }

    // Consumes the purchase so that the user doesn't
    // "own" it any more and can purchase it again
    public void consume(String sku) {
        queryInventory(new IabHelper.OnQueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                if (inv.getPurchase(sku) != null) {
                    // Same lookup as above, but consumes with the stored listener, or with one
                    // that only logs the sku when none is set.
                    if (consumeListener == null) {
                        helper.consumeAsync(inv.getPurchase(sku), new IabHelper.OnConsumeFinishedListener() {
                            @Override
                            public void onConsumeFinished(Purchase purchase, IabResult result) {
                                Log.d("educsa", "Purchase " + purchase.getSku() + " consumed");
                            }
                        });
                    } else {
                        helper.consumeAsync(inv.getPurchase(sku), consumeListener);
                    }
                }
            }
        });
    }

    // Consumes the purchase so that the user doesn't
    // "own" it any more and can purchase it again
    public void consume(Purchase purchase, IabHelper.OnConsumeFinishedListener consumeFinished) {
        helper.consumeAsync(purchase, consumeFinished);
    }

    // Consumes the purchase so that the user doesn't
    // "own" it any more and can purchase it again
    public void consume(Purchase purchase) {

        // With no stored listener a logging one is used, so the consume still runs.
        if (consumeListener == null) {
            helper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {
                @Override
                public void onConsumeFinished(Purchase purchase, IabResult result) {
                    Log.d("educsa", "Purchase " + purchase.getSku() + " consumed");
                }
            });
        } else {
            helper.consumeAsync(purchase, consumeListener);
        }
    }

    /**
     * Writes msg at error level under the educsa tag.
     */
    void logError(String msg) {
        Log.e("educsa", "**** TrivialDrive Error: " + msg);
    }
}
