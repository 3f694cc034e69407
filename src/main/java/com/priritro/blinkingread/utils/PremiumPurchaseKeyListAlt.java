package com.priritro.blinkingread.utils;

import java.util.ArrayList;

/**
 * The premium + plugin pack keys, hidden in the shop from users who are premium already.
 */
public class PremiumPurchaseKeyListAlt extends ArrayList<String> {
    public PremiumPurchaseKeyListAlt() {
        add(Constants.IS_PREMIUM_READING_LIST_PURCHASED);
        add(Constants.IS_PREMIUM_THIRD_PARTY_PURCHASED);
        add(Constants.IS_PREMIUM_RSS_PURCHASED);
        add(Constants.IS_PREMIUM_BOOKS_PURCHASED);
    }
}
