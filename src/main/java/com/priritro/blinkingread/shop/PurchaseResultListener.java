/*
 * Callback of the purchase flow that IAP launches. The result it sets reaches whoever started IAP
 * with RC_REQUEST.
 */
package com.priritro.blinkingread.shop;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.priritro.blinkingread.utils.Constants;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Purchase;

/**
 * Sets the keys of a bought SKU, then closes IAP: RESULT_OK after a purchase, RESULT_CANCELED
 * when there was none.
 */
class PurchaseResultListener implements IabHelper.OnIabPurchaseFinishedListener {
    final IAP iap;

    PurchaseResultListener(IAP iap) {
        this.iap = iap;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
        // A purchase whose developer payload fails the check counts as failed, even when the store
        // reported success.
        if (result.isFailure() || !iap.verifyDeveloperPayload(purchase)) {
            Log.e(iap.TAG, "Error purchasing: " + result);
            iap.setResult(Activity.RESULT_CANCELED);
            iap.finish();
            return;
        }
        SharedPreferences.Editor editor = iap.sharedPrefs.edit();
        // The bought SKU's keys come from PREFS_SKUS_RELATION, the same table the inventory query
        // uses.
        for (String key : Constants.PREFS_SKUS_RELATION.get(purchase.getSku())) {
            editor.putBoolean(key, true);
        }
        editor.apply();
        // The result is set before finish so that it reaches the caller. RESULT_OK is what makes
        // ShopListFragment rebuild the shop.
        iap.setResult(Activity.RESULT_OK);
        iap.finish();
    }
}
