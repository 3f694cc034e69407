package com.priritro.blinkingread.interfaces;

/**
 * Interfaz notificacion Producto IAP
 */
public interface InAppPurchaseInterface {

    /**
     * Called when the inventory query has finished.
     */
    void onQueryInventoryFinished(boolean isIabPurchase);
}
