package com.priritro.afr.afrcore;

/**
 * The reader's dialog styles, by theme, as their style resource ids.
 */
public final class StyleIds {
    public static final int myDialogLight = R.style.myDialogLight;
    public static final int myDialogDark = R.style.myDialogDark;
    public static final int myDialogSepia = R.style.myDialogSepia;
    public static final int myDialogHacker = R.style.myDialogHacker;
    public static final int myDialogPink = R.style.myDialogPink;
}
