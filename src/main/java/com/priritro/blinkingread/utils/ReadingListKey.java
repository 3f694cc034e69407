package com.priritro.blinkingread.utils;

import java.util.ArrayList;

/**
 * Preference keys the reading-list SKU unlocks.
 */
public class ReadingListKey extends ArrayList<String> {
    public ReadingListKey() {
        add(Constants.IS_READING_LIST_PURCHASED);
    }
}
