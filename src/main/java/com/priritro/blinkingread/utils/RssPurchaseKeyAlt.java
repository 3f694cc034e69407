package com.priritro.blinkingread.utils;

import java.util.ArrayList;

/**
 * Preference keys the RSS SKU unlocks.
 */
public class RssPurchaseKeyAlt extends ArrayList<String> {
    public RssPurchaseKeyAlt() {
        add(Constants.IS_RSS_PURCHASED);
    }
}
