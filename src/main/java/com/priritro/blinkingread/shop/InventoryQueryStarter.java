package com.priritro.blinkingread.shop;

import android.util.Log;

import com.priritro.blinkingread.utils.Constants;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;

import java.util.ArrayList;

/**
 * Once setup ends, queries the inventory with the details of every SKU, so that unowned items get
 * their prices too.
 */
class InventoryQueryStarter implements IabHelper.OnIabSetupFinishedListener {
    final IAP iap;

    InventoryQueryStarter(IAP iap) {
        this.iap = iap;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            Log.e(iap.TAG, "Problem setting up in-app billing: " + result);
            return;
        }
        iap.mHelper.queryInventoryAsync(true, new ArrayList<>(Constants.PREFS_SKUS_RELATION.keySet()), iap.mGotInventoryListener);
    }
}
