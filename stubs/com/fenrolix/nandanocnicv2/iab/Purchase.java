package com.fenrolix.nandanocnicv2.iab;

/**
 * Stand-in for the Play billing client (see IabHelper): one owned SKU.
 */
public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
