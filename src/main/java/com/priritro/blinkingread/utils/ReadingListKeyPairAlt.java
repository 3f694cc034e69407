package com.priritro.blinkingread.utils;

import java.util.ArrayList;

/**
 * Preference keys the premium + reading-list SKU unlocks; the pack key comes last.
 */
public class ReadingListKeyPairAlt extends ArrayList<String> {
    public ReadingListKeyPairAlt() {
        add(Constants.IS_PREMIUM_USER);
        add(Constants.IS_READING_LIST_PURCHASED);
        add(Constants.IS_PREMIUM_READING_LIST_PURCHASED);
    }
}
