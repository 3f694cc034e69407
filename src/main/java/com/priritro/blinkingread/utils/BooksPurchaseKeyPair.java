package com.priritro.blinkingread.utils;

import java.util.ArrayList;

/**
 * Preference keys the premium + books SKU unlocks; the pack key comes last.
 */
public class BooksPurchaseKeyPair extends ArrayList<String> {
    public BooksPurchaseKeyPair() {
        add(Constants.IS_PREMIUM_USER);
        add(Constants.IS_BOOKS_PURCHASED);
        add(Constants.IS_PREMIUM_BOOKS_PURCHASED);
    }
}
