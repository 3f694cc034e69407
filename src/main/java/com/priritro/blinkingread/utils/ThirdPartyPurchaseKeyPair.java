package com.priritro.blinkingread.utils;

import java.util.ArrayList;

/**
 * Preference keys the premium + third-party SKU unlocks; the pack key comes last.
 */
public class ThirdPartyPurchaseKeyPair extends ArrayList<String> {
    public ThirdPartyPurchaseKeyPair() {
        add(Constants.IS_PREMIUM_USER);
        add(Constants.IS_THIRD_PARTY_PURCHASED);
        add(Constants.IS_PREMIUM_THIRD_PARTY_PURCHASED);
    }
}
