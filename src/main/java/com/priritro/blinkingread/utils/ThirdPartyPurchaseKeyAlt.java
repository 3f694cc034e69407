package com.priritro.blinkingread.utils;

import java.util.ArrayList;

/**
 * Preference keys the third-party (Pocket) SKU unlocks.
 */
public class ThirdPartyPurchaseKeyAlt extends ArrayList<String> {
    public ThirdPartyPurchaseKeyAlt() {
        add(Constants.IS_THIRD_PARTY_PURCHASED);
    }
}
