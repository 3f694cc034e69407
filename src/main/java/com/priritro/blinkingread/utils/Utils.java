package com.priritro.blinkingread.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.priritro.afr.afrcore.AFRCorePreferences;
import com.priritro.blinkingread.blinkingread.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the app: dates, word counts and the stored settings.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss", so stored dates sort in time order.
     */
    public static String getDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Now in the RSS pubDate form.
     */
    public static String getPubDateTime() {
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).format(new Date());
    }

    /**
     * Words of the text split on the separator, on whitespace when it is null; 0 for null or empty.
     */
    public static long countWords(String text, String separator) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        if (separator == null || separator.trim().isEmpty()) {
            return text.trim().split("\\s+").length;
        }
        return text.split(Pattern.quote(separator)).length;
    }

    /**
     * Writes the default of each setting only where no value is stored yet.
     */
    public static void initPreferences(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        putStringIfAbsent(prefs, editor, "settings_wpm_value", "250");
        putStringIfAbsent(prefs, editor, "settings_theme_value", "1");
        putStringIfAbsent(prefs, editor, "selected_font_size", "22");
        putStringIfAbsent(prefs, editor, "settings_long_word_size", "16");
        putStringIfAbsent(prefs, editor, "selected_background", "0");
        putStringIfAbsent(prefs, editor, "settings_mode_view_value", Constants.DEFAULT_PEBBLE_PREF_MODE_ID);
        putStringIfAbsent(prefs, editor, "settings_resume_reading_notification_removable_value", Constants.NOTIFICATION_CONFIG_DEFAULT);
        if (!prefs.contains("notification_visibility_settings")) {
            editor.putInt("notification_visibility_settings", Constants.NOTIFICATION_STATE_NORMAL);
        }
        putBooleanIfAbsent(prefs, editor, "settings_progressbar2", true);
        putBooleanIfAbsent(prefs, editor, "settings_stops_on_punctuation2", true);
        putBooleanIfAbsent(prefs, editor, "settings_stops_on_numbers2", false);
        putBooleanIfAbsent(prefs, editor, "settings_stops_on_hyphens", false);
        putBooleanIfAbsent(prefs, editor, "settings_stops_on_en_dashes", false);
        putBooleanIfAbsent(prefs, editor, "settings_stops_on_em_dashes", false);
        putBooleanIfAbsent(prefs, editor, "enable_long_word_detection", false);
        putBooleanIfAbsent(prefs, editor, "help_always_visible", false);
        putBooleanIfAbsent(prefs, editor, "ganalytics", true);
        editor.apply();
    }

    private static void putStringIfAbsent(SharedPreferences prefs, SharedPreferences.Editor editor, String key, String value) {
        if (!prefs.contains(key)) {
            editor.putString(key, value);
        }
    }

    private static void putBooleanIfAbsent(SharedPreferences prefs, SharedPreferences.Editor editor, String key, boolean value) {
        if (!prefs.contains(key)) {
            editor.putBoolean(key, value);
        }
    }

    public static boolean isPremiumUser(SharedPreferences prefs) {
        return prefs.getBoolean("is_premium_user", false);
    }

    /**
     * The reader's settings, from the keys the settings screen writes.
     */
    public static AFRCorePreferences getAFRCorePreferences(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean premium = isPremiumUser(prefs);
        AFRCorePreferences preferences = new AFRCorePreferences();
        preferences.setAFRPremium(premium);
        preferences.setPebbleMode(Integer.parseInt(prefs.getString("settings_mode_view_value", Constants.DEFAULT_PEBBLE_PREF_MODE_ID)));
        preferences.setThemeFromText(premium, prefs.getString("settings_theme_value", "1"));
        preferences.setWpm(Integer.parseInt(prefs.getString("settings_wpm_value", "250")));
        preferences.setWpmSlowMode(Integer.parseInt(Constants.DEFAULT_SLOW_MODE_SPEED_FOR_PREMIUM));
        preferences.setShowProgressBar(prefs.getBoolean("settings_progressbar2", true));
        preferences.setStopsOnPunctuation(prefs.getBoolean("settings_stops_on_punctuation2", true));
        preferences.setStopsOnNumbers(prefs.getBoolean("settings_stops_on_numbers2", false));
        // The three other stops the settings screen writes; the bean names them as it does.
        preferences.setShowBackground(prefs.getBoolean("settings_stops_on_hyphens", false));
        preferences.setShowPauseButton(prefs.getBoolean("settings_stops_on_en_dashes", false));
        preferences.setShowSpeedControl(prefs.getBoolean("settings_stops_on_em_dashes", false));
        preferences.setLongWordEnabled(prefs.getBoolean("enable_long_word_detection", false));
        preferences.setLongWordSize(Integer.parseInt(prefs.getString("settings_long_word_size", "16")));
        preferences.setShowHelpText(prefs.getBoolean("help_always_visible", false));
        int fontSize = Integer.parseInt(prefs.getString("selected_font_size", "22"));
        // With homeless fonts the setting holds the index of Small, Medium or Large.
        if (prefs.getBoolean("enable_homeless_fonts", false)) {
            fontSize = context.getResources().getIntArray(R.array.homeless_font_size_sp_array)[fontSize];
        }
        preferences.setFontSize(fontSize);
        preferences.setBackgroundSelected(prefs.getString("selected_background", "0"));
        return preferences;
    }

    /**
     * Store name to public key for the billing helper. The key stays hidden; none is handed over.
     */
    public static Map<String, String> getStoreKeys() {
        return new HashMap<>();
    }
}
