/*
 * Runs when IAP's inventory query ends. On success it caches the inventory in the application and
 * writes true to the keys of each owned SKU whose payload passes verifyDeveloperPayload. It then
 * tells the context, if it implements InAppPurchaseInterface, whether any such SKU was found.
 */
package com.priritro.blinkingread.shop;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.interfaces.InAppPurchaseInterface;
import com.priritro.blinkingread.utils.Constants;

import org.onepf.oms.appstore.googleUtils.IabHelper;
import org.onepf.oms.appstore.googleUtils.IabResult;
import org.onepf.oms.appstore.googleUtils.Inventory;

import java.util.ArrayList;
import java.util.Map;

/**
 * Hands the inventory to the application (the shop reads its prices there) and sets the keys of
 * each owned SKU. On the init() path sharedPrefs is not set, so the prefs come from mContext.
 */
class InventoryResultListener implements IabHelper.QueryInventoryFinishedListener {
    final IAP iap;

    InventoryResultListener(IAP iap) {
        this.iap = iap;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inv) {
        // On failure the application keeps its previous inventory, no keys change, and the context
        // gets no callback.
        if (result.isFailure()) {
            Log.e(iap.TAG, "Failed to query inventory: " + result);
            return;
        }
        BlinkingReadApplication.getApplication().setIAPInventory(inv);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(iap.mContext).edit();
        boolean purchased = false;
        for (Map.Entry<String, ArrayList<String>> entry : Constants.PREFS_SKUS_RELATION.entrySet()) {
            if (inv.hasPurchase(entry.getKey()) && iap.verifyDeveloperPayload(inv.getPurchase(entry.getKey()))) {
                purchased = true;
                // One SKU can unlock several keys. Keys are only set to true here and never
                // cleared.
                for (String key : entry.getValue()) {
                    editor.putBoolean(key, true);
                }
            }
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
        if (iap.mContext instanceof InAppPurchaseInterface) {
            ((InAppPurchaseInterface) iap.mContext).onQueryInventoryFinished(purchased);
        }
    }
}
