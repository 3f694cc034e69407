package com.priritro.blinkingread.utils;

import java.util.ArrayList;

/**
 * Preference keys the books SKU unlocks.
 */
public class BooksPurchaseKeyAlt extends ArrayList<String> {
    public BooksPurchaseKeyAlt() {
        add(Constants.IS_BOOKS_PURCHASED);
    }
}
