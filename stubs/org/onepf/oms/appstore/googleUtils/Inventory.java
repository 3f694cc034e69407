// Stand-in for OpenIAB's org.onepf.oms.appstore.googleUtils.Inventory, written from the project's
// callers (not OpenIAB's own code). An inventory owns nothing and has no SKU details, unless a
// TEST has called setOwnedSkusForTest: then the inventories made for that test's Application own
// those SKUs (a Purchase each, empty developer payload). Nothing in the app calls it.
package org.onepf.oms.appstore.googleUtils;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Inventory {

    private static Object testApplication;
    private static Set<String> testOwnedSkus = new HashSet<>();

    private final Map<String, Purchase> purchases = new HashMap<>();

    /** Test-only: inventories made afterwards with this context's Application own these SKUs. */
    public static synchronized void setOwnedSkusForTest(Context context, String... skus) {
        testApplication = context.getApplicationContext();
        testOwnedSkus = new HashSet<>(Arrays.asList(skus));
    }

    public Inventory(Context context) {
        synchronized (Inventory.class) {
            if (testApplication != null && testApplication == context.getApplicationContext()) {
                for (String sku : testOwnedSkus) {
                    purchases.put(sku, new Purchase(sku));
                }
            }
        }
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
