/*
 * Each instance holds six preference keys: the premium flag, the reading-list, third-party, RSS
 * and books flags, and the all-in-one flag last.
 */
package com.priritro.blinkingread.utils;

import java.util.ArrayList;

/**
 * Preference keys the all-in-one SKU unlocks.
 */
public class AllPurchaseKeyListAlt extends ArrayList<String> {
    /**
     * Each construction gives a new mutable list.
     */
    public AllPurchaseKeyListAlt() {
        add(Constants.IS_PREMIUM_USER);
        add(Constants.IS_READING_LIST_PURCHASED);
        add(Constants.IS_THIRD_PARTY_PURCHASED);
        add(Constants.IS_RSS_PURCHASED);
        add(Constants.IS_BOOKS_PURCHASED);
        add(Constants.IS_ALL_IN_ONE_PURCHASED);
    }
}
