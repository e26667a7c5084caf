package com.fenrolix.nandanocnicv2.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play billing client (see IabHelper): the purchases owned when it was queried.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
