package com.priritro.blinkingread.utils;

import java.util.ArrayList;

/**
 * Preference keys the premium SKU unlocks.
 */
public class PremiumUserKey extends ArrayList<String> {
    public PremiumUserKey() {
        add(Constants.IS_PREMIUM_USER);
    }
}
