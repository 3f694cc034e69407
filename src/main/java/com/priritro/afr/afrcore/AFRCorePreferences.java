/*
 * Holds the reader's display and pacing settings as a plain Serializable bean that other classes
 * read and write through its getters and setters. Most members are direct field accessors.
 * getThemeResource and setThemeFromText are the two that apply rules, and both gate the theme on
 * the premium flag, so a non-premium profile resolves to the light dialog style. toString writes
 * one "name: value" line per reported field for logging.
 */
package com.priritro.afr.afrcore;

import java.io.Serializable;

public class AFRCorePreferences implements Serializable {

    /**
     * Gates the theme rules below: when false, getThemeResource returns the light style and
     * setThemeFromText stores 1.
     */
    private boolean isAFRPremium;
    private int pebbleMode;
    /**
     * Theme index. 0 and 1 both map to the light style, 2 to 5 map to dark, sepia, hacker and
     * pink, and anything else maps to light. setThemeFromText never stores a value below 1.
     */
    private int themeSelected;
    /**
     * Words per minute; the menu's speed label shows this value directly after the localized speed
     * prefix.
     */
    private int wpm;
    private int wpmSlowMode;
    private boolean showProgressBar;
    private boolean stopsOnPunctuation;
    private boolean stopsOnNumbers;
    // The next three hold the stops on em dashes, en dashes and hyphens.
    private boolean showSpeedControl;
    private boolean showPauseButton;
    private boolean showBackground;
    private boolean isLongWordEnabled;
    /**
     * Character count at or above which a page counts as long when isLongWordEnabled is set. The
     * ticker compares it with Page.getText().length(), which includes prefix and suffix.
     */
    private int longWordSize;
    private boolean showHelpText;
    private int fontSize;
    private String backgroundSelected;


    public void setAFRPremium(boolean AFRPremium) {
        isAFRPremium = AFRPremium;
    }

    public void setPebbleMode(int pebbleMode) {
        this.pebbleMode = pebbleMode;
    }

    public int getPebbleMode() {
        return pebbleMode;
    }

    public void setWpm(int wpm) {
        this.wpm = wpm;
    }

    public boolean isShowProgressBar() {
        return showProgressBar;
    }

    public void setShowPauseButton(boolean showPauseButton) {
        this.showPauseButton = showPauseButton;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

    public void setStopsOnNumbers(boolean stopsOnNumbers) {
        this.stopsOnNumbers = stopsOnNumbers;
    }

    public boolean isStopsOnNumbers() {
        return stopsOnNumbers;
    }

    public boolean isStopsOnPunctuation() {
        return stopsOnPunctuation;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Maps themeSelected to a dialog style id only for premium. For example, themeSelected 3
     * yields myDialogSepia when premium but myDialogLight otherwise. Out-of-range values such as 9
     * or -1 fall to the default branch and get the light style.
     */
    public int getThemeResource() {
        if(isAFRPremium()) {
            switch (themeSelected) {
                case 0:
                case 1:
                    return StyleIds.myDialogLight;
                case 2:
                    return StyleIds.myDialogDark;
                case 3:
                    return StyleIds.myDialogSepia;
                case 4:
                    return StyleIds.myDialogHacker;
                case 5:
                    return StyleIds.myDialogPink;
                default:
                    return StyleIds.myDialogLight;
            }
        } else {
            return StyleIds.myDialogLight;
        }
    }

    public int getThemeSelected() {
        return themeSelected;
    }

    public int getWpm() {
        return wpm;
    }

    public int getWpmSlowMode() {
        return wpmSlowMode;
    }

    public boolean isAFRPremium() {
        return isAFRPremium;
    }

    public boolean isLongWordEnabled() {
        return isLongWordEnabled;
    }

    @Override
    public String toString() {
        // Builds the string by repeated concatenation. fontSize, showSpeedControl, showPauseButton
        // and showBackground are not included. A null backgroundSelected prints as "null".
        String str = "";
        str += "isAFRPremium: " + isAFRPremium() + "\n";
        str += "themeSelected: " + getThemeSelected() + "\n";
        str += "wpm: " + getWpm() + "\n";
        str += "wpmSlowMode: " + getWpmSlowMode() + "\n";
        str += "showProgressBar: " + isShowProgressBar() + "\n";
        str += "pebbleMode: " + getPebbleMode() + "\n";
        str += "stopsOnPunctuation: " + isStopsOnPunctuation() + "\n";
        str += "stopsOnNumbers: " + isStopsOnNumbers() + "\n";
        str += "longWordSize: " + getLongWordSize() + "\n";
        str += "isLongWordEnabled: " + isLongWordEnabled + "\n";
        str += "showHelpText: " + showHelpText + "\n";
        str += "backgroundSelected: " + backgroundSelected + "\n";
        return str;
    }

    /**
     * Parses text as the theme index. Any parse failure, including a null or empty string, becomes
     * 1. Examples: "4" with premium stores 4; "0" or "-2" store 1; "4" without premium stores 1.
     * Values above 5 are stored as given and later fall back to the light style in
     * getThemeResource.
     */
    public void setThemeFromText(boolean isAFRPremium, String text) {
        int selected;
        try {
            selected = Integer.parseInt(text);
        } catch (Exception e) {
            selected = 1;
        }

        if(selected <= 0) selected = 1;

        if(isAFRPremium) {
            themeSelected = selected;
        } else {
            themeSelected = 1;
        }
    }

    public int getLongWordSize() {
        return longWordSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }


    public void setWpmSlowMode(int wpmSlowMode) {
        this.wpmSlowMode = wpmSlowMode;
    }

    public boolean isShowSpeedControl() {
        return showSpeedControl;
    }

    public boolean isShowPauseButton() {
        return showPauseButton;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public void setStopsOnPunctuation(boolean stopsOnPunctuation) {
        this.stopsOnPunctuation = stopsOnPunctuation;
    }


    public void setLongWordEnabled(boolean longWordEnabled) {
        isLongWordEnabled = longWordEnabled;
    }

    public void setShowHelpText(boolean showHelpText) {
        this.showHelpText = showHelpText;
    }

    public boolean isShowHelpText() {
        return showHelpText;
    }

    public void setShowSpeedControl(boolean showSpeedControl) {
        this.showSpeedControl = showSpeedControl;
    }

    public void setLongWordSize(int longWordSize) {
        this.longWordSize = longWordSize;
    }

    public String getBackgroundSelected() {
        return backgroundSelected;
    }

    public void setBackgroundSelected(String backgroundSelected) {
        this.backgroundSelected = backgroundSelected;
    }
}
