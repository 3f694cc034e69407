package com.priritro.blinkingread.utils;

import java.util.ArrayList;

/**
 * Preference keys the premium + RSS SKU unlocks; the pack key comes last.
 */
public class RssPurchaseKeyPair extends ArrayList<String> {
    public RssPurchaseKeyPair() {
        add(Constants.IS_PREMIUM_USER);
        add(Constants.IS_RSS_PURCHASED);
        add(Constants.IS_PREMIUM_RSS_PURCHASED);
    }
}
