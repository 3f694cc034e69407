/*
 * Drives the settings screens under Robolectric and checks both what lands in default shared
 * preferences and what a freshly built AFRCorePreferences reads from them. Tests that need premium
 * features store the premium flag before opening a screen, because the fragment reads it while it
 * is built to enable preferences and choose the speeds on offer. pick and tap copy what a
 * ListPreference or CheckBoxPreference does on a user choice: ask the change listener and store
 * the value only if it is accepted. newReaderSettings builds new reader settings on each call, so
 * they reflect what is stored at that moment.
 */
package com.priritro.blinkingread.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.priritro.afr.afrcore.AFRCorePreferences;
import com.priritro.afr.afrcore.StyleIds;
import com.priritro.blinkingread.blinkingread.Acknowledgment;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.blinkingread.ReadActivity;
import com.priritro.blinkingread.utils.AFRConstants;
import com.priritro.blinkingread.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // The same default preferences the screens write to, so assertions can read stored values
        // directly.
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private SettingsFragment openSettings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The activity places its fragment in android.R.id.content, so that is where it is looked
        // up.
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** What a ListPreference does when an entry is picked in its dialog (callChangeListener, then setValue). */
    private static boolean pick(ListPreference pref, String value) {
        // A refusal from the listener leaves the stored value unchanged. The return value tells
        // the test whether the pick was accepted.
        if (pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value)) {
            pref.setValue(value);
            return true;
        }
        return false;
    }

    /** What a CheckBoxPreference does when it is tapped. */
    private static void tap(CheckBoxPreference pref) {
        // A tap always asks for the inverse of the current checked state.
        boolean value = !pref.isChecked();
        if (pref.getOnPreferenceChangeListener().onPreferenceChange(pref, value)) {
            pref.setChecked(value);
        }
    }

    private AFRCorePreferences newReaderSettings() {
        return Utils.getAFRCorePreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void freeUserKeepsToTheFreeSpeeds() {
        SettingsFragment fragment = openSettings();
        ListPreference wpm = (ListPreference) fragment.findPreference("settings_wpm");
        // A free user is offered only three speeds.
        assertEquals(3, wpm.getEntryValues().length);

        // A refused 600 leaves nothing stored, so the reader keeps 250.
        assertFalse(pick(wpm, "600"));
        assertEquals(250, newReaderSettings().getWpm());

        assertTrue(pick(wpm, "350"));
        // The accepted speed is also stored under "settings_wpm_value", a key other than the
        // preference's own, and the summary ends with it.
        assertEquals("350", prefs.getString("settings_wpm_value", null));
        assertEquals(350, newReaderSettings().getWpm());
        assertTrue(wpm.getSummary().toString().endsWith(": 350"));
    }

    @Test
    public void premiumUserPicksAnySpeed() {
        prefs.edit().putBoolean("is_premium_user", true).commit();
        SettingsFragment fragment = openSettings();
        ListPreference wpm = (ListPreference) fragment.findPreference("settings_wpm");
        // A premium user gets more than three speeds and an enabled list.
        assertTrue(wpm.getEntryValues().length > 3);
        assertTrue(wpm.isEnabled());

        assertTrue(pick(wpm, "600"));
        assertEquals(600, newReaderSettings().getWpm());
    }

    @Test
    public void pauseRuleAndThemeReachANewReader() {
        prefs.edit().putBoolean("is_premium_user", true).commit();
        SettingsFragment fragment = openSettings();
        CheckBoxPreference numbers = (CheckBoxPreference) fragment.findPreference("settings_stops_on_numbers2");
        CheckBoxPreference punctuation = (CheckBoxPreference) fragment.findPreference("settings_stops_on_punctuation2");
        ListPreference themes = (ListPreference) fragment.findPreference("settings_themes");
        ListPreference background = (ListPreference) fragment.findPreference("selected_background");
        assertTrue(numbers.isEnabled() && themes.isEnabled());

        // Each tap inverts the box. The reader later sees numbers on and punctuation off, so
        // numbers started unchecked and punctuation started checked.
        tap(numbers);
        tap(punctuation);
        assertTrue(pick(themes, "3"));

        AFRCorePreferences reader = newReaderSettings();
        assertTrue(reader.isStopsOnNumbers());
        assertFalse(reader.isStopsOnPunctuation());
        // Theme value "3" makes the reader use the sepia dialog style.
        assertEquals(StyleIds.myDialogSepia, reader.getThemeResource());

        // Theme 6 has no background choice.
        assertTrue(pick(themes, "6"));
        // Picking theme "6" disables the background list.
        assertFalse(background.isEnabled());
    }

    @Test
    public void freeUserSettingsShipLocked() {
        SettingsFragment fragment = openSettings();
        String[] premiumOnly = {"settings_themes", "settings_progressbar2", "settings_stops_on_punctuation2",
                "settings_stops_on_hyphens", "settings_stops_on_en_dashes", "settings_stops_on_em_dashes",
                "settings_stops_on_numbers2", "button_resume_reading",
                "settings_resume_reading_notification_removable", "button_select_font", "settings_font_size",
                "help_always_visible", "selected_background"};
        for (String key : premiumOnly) {
            // The key is the failure message, so a failure names the preference that was left
            // enabled.
            assertFalse(key, fragment.findPreference(key).isEnabled());
        }
        assertTrue(fragment.findPreference("premium_info") != null);
    }

    @Test
    public void freeUserBackgroundPickIsRefused() {
        SettingsFragment fragment = openSettings();
        ListPreference background = (ListPreference) fragment.findPreference("selected_background");

        // A free user's background pick is refused, and the stored value and the reader both stay
        // at "0".
        assertFalse(pick(background, "2"));
        assertEquals("0", prefs.getString("selected_background", null));
        assertEquals("0", newReaderSettings().getBackgroundSelected());
    }

    @Test
    public void resetStatsClearsWordsAndTime() {
        prefs.edit().putInt("read_words", 1200).putLong("lapse_time", 90000L).commit();
        SettingsFragment fragment = openSettings();
        Preference reset = fragment.findPreference("reset_stats_title");

        // The click only opens a confirmation. The statistics are removed only after its positive
        // button is pressed and the looper is idled.
        reset.getOnPreferenceClickListener().onPreferenceClick(reset);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The keys are removed entirely, not set to zero.
        assertFalse(prefs.contains("read_words"));
        assertFalse(prefs.contains("lapse_time"));
    }

    @Test
    public void devicesModeStaysLockedForFreeUser() {
        SettingsDevicesActivity activity = Robolectric.buildActivity(SettingsDevicesActivity.class).setup().get();
        SettingsDevicesFragment fragment = (SettingsDevicesFragment)
                activity.getFragmentManager().findFragmentById(android.R.id.content);
        ListPreference mode = (ListPreference) fragment.findPreference("settings_mode_view");

        assertFalse(mode.isEnabled());
        // The default of true means this passes only if false is actually stored under the key, so
        // opening this screen writes the free state.
        assertFalse(prefs.getBoolean("is_premium_user", true));
        assertEquals(1, newReaderSettings().getPebbleMode());
    }

    @Test
    public void menuOpensShopShareAndRate() {
        SettingsFragment fragment = openSettings();
        SettingsActivity activity = (SettingsActivity) fragment.getActivity();

        Menu menu = new RoboMenu(activity);
        // Filling a RoboMenu counts the items the activity adds, with ids 0 to 2.
        activity.onCreateOptionsMenu(menu);
        assertEquals(3, menu.size());
        assertTrue(menu.findItem(0) != null && menu.findItem(1) != null && menu.findItem(2) != null);

        // Item 0 starts the shop, item 1 a send intent whose text ends with the app link, and item
        // 2 a dialog with three entries.
        shadowOf(activity).clickMenuItem(0);
        assertEquals("com.priritro.blinkingread.shop.ShopActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(shadowOf(activity).clickMenuItem(1));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://reader-app.example/"));

        assertTrue(shadowOf(activity).clickMenuItem(2));
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
    }

    @Test
    public void playInstallShowsMoreAppsAndAcknowledgmentsOpen() {
        Context context = RuntimeEnvironment.getApplication();
        // The installer is set to the Play Store package before the screen opens, because this
        // test's name ties the more-apps entry to a Play install.
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        SettingsFragment fragment = openSettings();
        SettingsActivity activity = (SettingsActivity) fragment.getActivity();

        Preference moreApps = fragment.findPreference("button_more_apps");
        // The more-apps entry opens a view intent on AFRConstants.PRIRITRO_APPS_URL.
        moreApps.getOnPreferenceClickListener().onPreferenceClick(moreApps);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AFRConstants.PRIRITRO_APPS_URL, store.getDataString());

        Preference ack = fragment.findPreference("button_ack");
        ack.getOnPreferenceClickListener().onPreferenceClick(ack);
        // The acknowledgments screen is built from the started intent so it gets the same extras.
        Acknowledgment screen = Robolectric.buildActivity(Acknowledgment.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TextView credits = (TextView) screen.findViewById(R.id.credits);
        assertTrue(credits.getText().toString().contains("Acknowledgments"));
    }

    @Test
    public void homelessFontPickLoadsItsAssetAndIsStored() {
        SettingsFragment fragment = openSettings();
        Preference fonts = fragment.findPreference("homeless_fonts_list");
        fonts.getOnPreferenceClickListener().onPreferenceClick(fonts);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        String[] files = fragment.getResources().getStringArray(R.array.homeless_font_filename);
        // Rows from index 1 onward are built so each of their font files gets loaded before a
        // pick.
        for (int i = 1; i < files.length; i++) {
            list.getAdapter().getView(i, null, list); // loads assets/fonts/<file>
        }

        // Picking row 2 turns custom fonts on, stores files[2] as the font, and sets the font size
        // value to "1".
        shadowOf(list).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("enable_homeless_fonts", false));
        assertEquals(files[2], prefs.getString("homeless_fonts_list", null));
        assertEquals("1", prefs.getString("selected_font_size", null));
    }

    @Test
    public void readerSettingsButtonOpensSettingsAndReaderPicksUpTheChange() {
        prefs.edit().putBoolean("is_premium_user", true).commit();
        // The reader opens with a four-word text passed in the TEXT extra.
        Intent read = new Intent("COM.PRIRITRO.BLINKING").putExtra("TEXT", "one two three four");
        ActivityController<ReadActivity> reader = Robolectric.buildActivity(ReadActivity.class, read).setup();

        reader.get().AFR.settingsButton.performClick();
        Intent opened = shadowOf(reader.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

        // The reader is paused while settings are open and resumed after, and the 600 it then
        // reports shows that it reloads preferences on resume.
        reader.pause();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        SettingsFragment fragment = (SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(pick((ListPreference) fragment.findPreference("settings_wpm"), "600"));
        reader.resume();

        assertEquals(600, reader.get().AFR.preferences.getWpm());
    }
}
