package com.priritro.blinkingread.shop;

import android.app.Activity;
import android.util.Log;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;

/**
 * Once setup ends, launches the purchase of the SKU IAP was started with; closes IAP when setup
 * fails.
 */
class PurchaseFlowStarter implements IabHelper.OnIabSetupFinishedListener {
    final IAP iap;

    PurchaseFlowStarter(IAP iap) {
        this.iap = iap;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            Log.e(iap.TAG, "Problem setting up in-app billing: " + result);
            iap.setResult(Activity.RESULT_CANCELED);
            iap.finish();
            return;
        }
        iap.mHelper.launchPurchaseFlow(iap, iap.mReceivedSKU, IAP.RC_REQUEST, iap.mPurchaseFinishedListener, "");
    }
}
