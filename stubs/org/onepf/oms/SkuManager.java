// Stand-in for OpenIAB's org.onepf.oms.SkuManager, written from the project's callers (not
// OpenIAB's own code): it records the SKU mapping shop/IAP declares; no store is ever asked.
package org.onepf.oms;

import java.util.HashMap;
import java.util.Map;

public class SkuManager {

    private static final SkuManager INSTANCE = new SkuManager();

    private final Map<String, String> storeSkus = new HashMap<>();

    private SkuManager() {
    }

    public static SkuManager getInstance() {
        return INSTANCE;
    }

    public SkuManager mapSku(String sku, String storeName, String storeSku) {
        synchronized (storeSkus) {
            storeSkus.put(storeName + "/" + sku, storeSku);
        }
        return this;
    }
}
