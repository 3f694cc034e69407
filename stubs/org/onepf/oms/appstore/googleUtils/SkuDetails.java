// Stand-in for OpenIAB's org.onepf.oms.appstore.googleUtils.SkuDetails, written from the project's
// callers (not OpenIAB's own code). No store answers here, so the stand-in Inventory holds none.
package org.onepf.oms.appstore.googleUtils;

public class SkuDetails {

    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
