package com.fenrolix.nandanocnicv2.model;

/**
 * An upgrade on offer, known to billing by its SKU.
 */
public class UpgradeItem {
    private String iabId;

    public UpgradeItem(String iabId) {
        this.iabId = iabId;
    }

    public String getIabId() {
        return iabId;
    }
}
