// Stand-in for OpenIAB's org.onepf.oms.OpenIabHelper, written from the project's callers (not
// OpenIAB's own code). No billing service or store is reached: it answers unpaid. Setup reports
// success, an inventory query reports success with an Inventory that owns nothing and has no
// SKU details, and a purchase flow reports BILLING_UNAVAILABLE with no Purchase. All answers are
// posted to the main thread, as OpenIAB's are.
//
// Test-only: Inventory.setOwnedSkusForTest(Context, String...) is the one way to make the
// inventories of that Application own SKUs; nothing in the app calls it.
package org.onepf.oms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;

import java.util.List;
import java.util.Map;

public class OpenIabHelper {

    public static final String NAME_GOOGLE = "com.google.play";
    public static final String NAME_AMAZON = "com.amazon.apps";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OpenIabHelper(Context context, Options options) {
        this.context = context;
    }

    public static void enableDebugLogging(boolean enabled) {
    }

    public void startSetup(final IabHelper.OnIabSetupFinishedListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final IabHelper.QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory(context);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   final IabHelper.OnIabPurchaseFinishedListener listener, String extraData) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(new IabResult(IabHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Billing service unavailable on device."), null);
            }
        });
    }

    /** No purchase flow ever starts an Activity here, so no result is ever the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }

    public static class Options {

        private Options() {
        }

        public static class Builder {

            public Builder() {
            }

            public Builder addStoreKeys(Map<String, String> storeKeys) {
                return this;
            }

            public Builder setVerifyMode(int verifyMode) {
                return this;
            }

            public Options build() {
                return new Options();
            }
        }
    }
}
