// Stand-in for OpenIAB's org.onepf.oms.appstore.googleUtils.Purchase, written from the project's
// callers (not OpenIAB's own code). Only Inventory creates one, for a SKU a test declared owned.
package org.onepf.oms.appstore.googleUtils;

public class Purchase {

    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return "";
    }
}
