/*
 * Builds the settings screen from the preferences XML and fills each summary from values stored in
 * the default SharedPreferences. It attaches to each preference a small listener class that
 * receives this fragment. Those listeners reach back into the package-private fields sharedPrefs,
 * mContext, text and fontSizePref, and some call the update helpers, so onAttach and the first
 * steps of onCreate must set these fields before the listeners can run. The is_premium_user flag
 * controls which preferences are enabled and which WPM list is offered. The fragment also handles
 * the action-bar menu and stays on the application's event bus only while resumed.
 */
package com.priritro.blinkingread.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.priritro.blinkingread.app.BlinkingReadApplication;
import com.priritro.blinkingread.blinkingread.R;
import com.priritro.blinkingread.blinkingread.ReadActivity;
import com.priritro.blinkingread.database.DbAdapter;
import com.priritro.blinkingread.database.DbFactory;
import com.priritro.blinkingread.pojo.RateItem;
import com.priritro.blinkingread.shop.IAP;
import com.priritro.blinkingread.shop.ShopActivity;

import java.util.ArrayList;

public class SettingsFragment extends PreferenceFragment {
	public final String TAG = SettingsFragment.class.getSimpleName();
	private ActionBar mActionBar = null;

	/**
	 * Set in onCreate, or in onResume if still null. Listener classes read and write settings
	 * through it.
	 */
	SharedPreferences sharedPrefs;
	/**
	 * Sample text that ReadTextClickListener sends to the reading activity; onCreate fills it from
	 * resources.
	 */
	String text = "";
	String readingTimeUnit = "";
	long readingTime;
	int mSauronCounter = 1;
	/**
	 * The host activity, set in onAttach. Listeners use it to start activities and get system
	 * services.
	 */
	Context mContext;
	/**
	 * Kept as a field because updateFontSizePreferenceList rewrites its entries; onCreate assigns
	 * it before that method first runs.
	 */
	ListPreference fontSizePref;

	/**
	 * The stored background value is used directly as a zero-based index into
	 * background_entries_array, so "0" (the default) shows the first entry. The stored value must
	 * be a valid index.
	 */
	final void updateBackgroundPrefSummary(ListPreference bacgroundPreference) {
		String[] backgroundEntries = getResources().getStringArray(
				R.array.background_entries_array);

		int backgroundSelectedValue = Integer.parseInt(sharedPrefs
				.getString("selected_background", "0"));

		String backgroundSelected = backgroundEntries[backgroundSelectedValue];

		bacgroundPreference.setSummary(getString(R.string.background_summary)
				+ ": " + backgroundSelected);
	}

	/**
	 * Switches the font size list between two value sets according to enable_homeless_fonts. It
	 * then writes back a normalized size so the stored value fits whichever set is active.
	 */
	final void updateFontSizePreferenceList() {
		int storedFontSize;

		final String[] strHomelessFontSizes = getResources().getStringArray(
				R.array.homeless_font_size_array);

		if (sharedPrefs.getBoolean("enable_homeless_fonts", false)) {
			storedFontSize = Integer.parseInt(sharedPrefs.getString(
					"selected_font_size", "1"));
			// In this set the stored value is an index from 0 to 2. A leftover point size such as
			// 22 from the other set becomes 1.
			if (storedFontSize > 2)
				storedFontSize = 1;

			// Put font sizes values and entries
			fontSizePref.setEntryValues(R.array.homeless_font_size_value_array);
			fontSizePref.setEntries(R.array.homeless_font_size_array);
			fontSizePref.setDefaultValue("1");
			// Shows the label at that index, so a stored 2 shows the third homeless size label.
			fontSizePref.setSummary(getString(R.string.font_size_summary) + ": "
					+ strHomelessFontSizes[storedFontSize]);
		} else {
			storedFontSize = Integer.parseInt(sharedPrefs.getString(
					"selected_font_size", "22"));
			// Here the values are point sizes. Anything under 14, such as an index of 1 left by
			// the other set, resets to 22.
			if (storedFontSize < 14)
				storedFontSize = 22;

			// Put font sizes values and entries
			fontSizePref.setEntryValues(R.array.font_size_array);
			fontSizePref.setEntries(R.array.font_size_array);
			fontSizePref.setDefaultValue("22");
			fontSizePref.setSummary(getString(R.string.font_size_summary) + ": "
					+ storedFontSize);
		}
		// Saved even when unchanged, so the next read of selected_font_size gets a value valid for
		// the active set.
		sharedPrefs.edit().putString("selected_font_size",
				storedFontSize + "").apply();
	}

	/**
	 * Stored values start at 1, so the default "2" shows entries[1].
	 */
	final void updateResumeNotificationPrefSummary(ListPreference resumeList) {
		String[] arrayResumeNotifEntries = getResources().getStringArray(
				R.array.settings_resume_reading_notification_removable_entries_array);

		int resumeNotifSelected = Integer.parseInt(sharedPrefs.getString(
				"settings_resume_reading_notification_removable_value", "2"));

		String resumeNotif = arrayResumeNotifEntries[resumeNotifSelected - 1];

		resumeList
				.setSummary(getString(R.string.settings_resume_reading_notification_removable_summary)
						+ ": " + resumeNotif);
	}

	/**
	 * Shows the stored long-word size string as is, defaulting to "16", with no lookup in an
	 * entries array.
	 */
	final void updateSizeLongWordPrefSummary(ListPreference longWordList) {
		longWordList.setSummary(getString(R.string.long_word_size_summary)
				+ ": "
				+ sharedPrefs.getString("settings_long_word_size", "16"));
	}

	/**
	 * Theme values also start at 1, so "1" shows the first theme entry. The background summary
	 * depends on the chosen theme.
	 */
	final void updateThemePrefSummary(ListPreference themePref,
			ListPreference backgroundPref) {
		String[] arrayThemeEntries = getResources().getStringArray(
				R.array.theme_entries_array);

		// Show current theme
		int themeSelected = Integer.parseInt(sharedPrefs.getString(
				"settings_theme_value", "1"));

		String entry = arrayThemeEntries[themeSelected - 1];
		themePref.setSummary(getString(R.string.themes_summary) + ": " + entry);

		// When the theme value is 6, the background summary repeats the theme's entry instead of
		// the stored background choice.
		if (themeSelected == 6) {
			backgroundPref.setSummary(getString(R.string.background_summary)
					+ ": " + entry);
		} else {
			updateBackgroundPrefSummary(backgroundPref);
		}
	}

	/**
	 * Sets each premium-gated preference to enabled or disabled according to is_premium_user and
	 * swaps the WPM list between the premium and standard arrays. For premium users it also
	 * removes the premium_info category. Every key looked up here except that category must exist
	 * in the XML, or the setEnabled calls throw NullPointerException.
	 */
	public void configurePremiumAccount() {

		boolean isPremium = sharedPrefs.getBoolean("is_premium_user", false);

		Preference themes_pref = (Preference) findPreference("settings_themes");
		CheckBoxPreference settings_progressbar = (CheckBoxPreference) findPreference("settings_progressbar2");
		CheckBoxPreference stops_on_punctuation = (CheckBoxPreference) findPreference("settings_stops_on_punctuation2");
		CheckBoxPreference stops_on_hyphens = (CheckBoxPreference) findPreference("settings_stops_on_hyphens");
		CheckBoxPreference stops_on_en_dashes = (CheckBoxPreference) findPreference("settings_stops_on_en_dashes");
		CheckBoxPreference stops_on_em_dashes = (CheckBoxPreference) findPreference("settings_stops_on_em_dashes");
		CheckBoxPreference stops_on_numbers = (CheckBoxPreference) findPreference("settings_stops_on_numbers2");
		Preference button_resume_reading = (Preference) findPreference("button_resume_reading");
		Preference resume_reading_notification_removable = (Preference) findPreference("settings_resume_reading_notification_removable");
		Preference button_select_font = (Preference) findPreference("button_select_font");
		ListPreference font_size_pref = (ListPreference) findPreference("settings_font_size");
		CheckBoxPreference help_always_visible = (CheckBoxPreference) getPreferenceManager()
				.findPreference("help_always_visible");
		ListPreference background_pref = (ListPreference) getPreferenceManager()
				.findPreference("selected_background");

		themes_pref.setEnabled(isPremium);
		settings_progressbar.setEnabled(isPremium);
		stops_on_punctuation.setEnabled(isPremium);
		stops_on_hyphens.setEnabled(isPremium);
		stops_on_en_dashes.setEnabled(isPremium);
		stops_on_em_dashes.setEnabled(isPremium);
		stops_on_numbers.setEnabled(isPremium);
		button_resume_reading.setEnabled(isPremium);
		resume_reading_notification_removable.setEnabled(isPremium);
		button_select_font.setEnabled(isPremium);
		font_size_pref.setEnabled(isPremium);
		help_always_visible.setEnabled(isPremium);
		background_pref.setEnabled(isPremium);

		ListPreference acceleration_pref_wpm = (ListPreference) findPreference("settings_wpm");
		// Entries and entry values come from the same array, so the shown label is also the stored
		// value.
		if (isPremium) {
			acceleration_pref_wpm.setEntries(getResources().getStringArray(R.array.wpm_array_premium));
			acceleration_pref_wpm
					.setEntryValues(getResources().getStringArray(R.array.wpm_array_premium));
		} else {
			acceleration_pref_wpm.setEntries(getResources().getStringArray(R.array.wpm_array));
			acceleration_pref_wpm.setEntryValues(getResources().getStringArray(R.array.wpm_array));
		}

		if (isPremium) {
			final PreferenceCategory router_head_category = (PreferenceCategory) findPreference("premium_info");
			// After the first removal findPreference returns null, so a second call for a premium
			// user skips this step.
			if (router_head_category != null) {
				getPreferenceScreen().removePreference(router_head_category);
			}
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		mContext = activity;
	}

	/**
	 * The same object as mContext, typed as Activity for package lookups and the IAP setup.
	 */
	Activity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true); // we have menu items to show

		addPreferencesFromResource(R.xml.preferences);

		// Replaces the shared static database adapter with a new one bound to the application each
		// time the fragment is created.
		DbFactory.db = new DbAdapter(BlinkingReadApplication.getApplication());

		sharedPrefs = PreferenceManager.getDefaultSharedPreferences(mActivity);

		// One Intent to the reading activity goes to the resume-reading, read-text and version
		// listeners. The first two change it, so flags, action, type and extras set on one click
		// remain for the next.
		final Intent i = new Intent(mContext, ReadActivity.class);

		final ListPreference acceleration_pref_wpm = (ListPreference) findPreference("settings_wpm");
		ListPreference longword_size_preference = (ListPreference) findPreference("settings_long_word_size");
		fontSizePref = (ListPreference) findPreference("settings_font_size");

		final Preference button_select_font = findPreference("button_select_font");
		ListPreference themes_pref = (ListPreference) findPreference("settings_themes");
		final CheckBoxPreference settings_progressbar = (CheckBoxPreference) findPreference("settings_progressbar2");
		final CheckBoxPreference stops_on_punctuation = (CheckBoxPreference) findPreference("settings_stops_on_punctuation2");
		final CheckBoxPreference stops_on_hyphens = (CheckBoxPreference) findPreference("settings_stops_on_hyphens");
		final CheckBoxPreference stops_on_en_dashes = (CheckBoxPreference) findPreference("settings_stops_on_en_dashes");
		final CheckBoxPreference stops_on_em_dashes = (CheckBoxPreference) findPreference("settings_stops_on_em_dashes");
		final CheckBoxPreference stops_on_numbers = (CheckBoxPreference) findPreference("settings_stops_on_numbers2");
		Preference button_resume_reading = findPreference("button_resume_reading");
		final ListPreference resume_reading_notification_removable = (ListPreference) findPreference("settings_resume_reading_notification_removable");
		Preference button = findPreference("button");
		Preference button_developers = findPreference("button_developers");
		Preference button_privacy_policy = findPreference("button_privacy_policy");
		Preference button_stats = findPreference("button_stats");
		Preference button_ack = findPreference("button_ack");
		Preference version = findPreference("button_version");
		Preference resetStatsPref = findPreference("reset_stats_title");
		CheckBoxPreference analytics_pref = (CheckBoxPreference) getPreferenceManager()
				.findPreference("ganalytics");

		CheckBoxPreference enable_long_word_detection = (CheckBoxPreference) getPreferenceManager()
				.findPreference("enable_long_word_detection");

		CheckBoxPreference help_always_visible = (CheckBoxPreference) getPreferenceManager()
				.findPreference("help_always_visible");

		ListPreference background_pref = (ListPreference) getPreferenceManager()
				.findPreference("selected_background");

		Preference homeless_fonts_prefs = getPreferenceManager()
				.findPreference("homeless_fonts_list");

		Preference homeless_fonts_more_info = getPreferenceManager()
				.findPreference("homeless_fonts_more_info");

		// Put font name on summary
		homeless_fonts_prefs.setSummary(getString(R.string.homeless_fonts_list_summary) 
										+ ": " 
										+ sharedPrefs.getString("font_selected_name", getString(R.string.font_normal)));

		// Both font preferences show the same stored font name, falling back to the normal-font
		// label.
		button_select_font.setSummary(getString(R.string.select_font_desc)
				+ ": "
				+ sharedPrefs.getString("font_selected_name",
						getString(R.string.font_normal)));

		// Show current WPM value
		acceleration_pref_wpm
				.setSummary(getString(R.string.wpm)
						+ ": "
						+ sharedPrefs
								.getString("settings_wpm_value",
										"250"));

		// Summaries are filled before any listener is attached. ResumeNotificationChangeListener
		// calls this same helper again after each change.
		updateResumeNotificationPrefSummary(resume_reading_notification_removable);

		updateThemePrefSummary(themes_pref, background_pref);

		updateSizeLongWordPrefSummary(longword_size_preference);

		// Also rewrites selected_font_size to fit the active size set.
		updateFontSizePreferenceList();

		homeless_fonts_more_info
				.setOnPreferenceClickListener(new HomelessFontsClickListener(this));

		acceleration_pref_wpm
				.setOnPreferenceChangeListener(new WpmChangeListener(this,
						acceleration_pref_wpm));

		longword_size_preference
				.setOnPreferenceChangeListener(new LongWordSizeChangeListener(
						this, longword_size_preference));

		fontSizePref.setOnPreferenceChangeListener(new FontSizeChangeListener(this));

		// Each font picker listener gets both font preferences along with the fragment.
		button_select_font
				.setOnPreferenceClickListener(new PremiumFontPreferenceClickListener(
						this, homeless_fonts_prefs, button_select_font));

		homeless_fonts_prefs
				.setOnPreferenceClickListener(new HomelessFontPreferenceClickListener(
						this, homeless_fonts_prefs, button_select_font));

		themes_pref
				.setOnPreferenceChangeListener(new ThemePreferenceChangeListener(
						this, background_pref, themes_pref));

		settings_progressbar
				.setOnPreferenceChangeListener(new ProgressBarPreferenceChangeListener(
						this));

		stops_on_punctuation
				.setOnPreferenceChangeListener(new StopsOnPunctuationPreferenceChangeListener(
						this));

		stops_on_hyphens
				.setOnPreferenceChangeListener(new HyphensStopChangeListener(
						this));

		stops_on_en_dashes
				.setOnPreferenceChangeListener(new EnDashStopChangeListener(
						this));

		stops_on_em_dashes
				.setOnPreferenceChangeListener(new EmDashStopChangeListener(
						this));

		stops_on_numbers
				.setOnPreferenceChangeListener(new NumbersStopChangeListener(
						this));

		button_resume_reading
				.setOnPreferenceClickListener(new ResumeReadingClickListener(
						this, i));

		resume_reading_notification_removable
				.setOnPreferenceChangeListener(new ResumeNotificationChangeListener(
						this, resume_reading_notification_removable));

		button.setOnPreferenceClickListener(new ReadTextClickListener(this, i));

		PreferenceCategory others = (PreferenceCategory) findPreference("others");
		Preference button_more_apps = findPreference("button_more_apps");

		// The name of the package that installed this app. It is null when no installer is
		// recorded, for example for a sideloaded build.
		String installer = mContext.getPackageManager()
				.getInstallerPackageName(
						mActivity.getApplicationContext().getPackageName());

		// The more-apps entry stays, with a click listener, only when the installer name contains
		// the first store identifier. Any other installer, including null, has the entry removed
		// from the others category.
		if (installer != null && installer.contains("com.android.vending")) {
			button_more_apps
					.setOnPreferenceClickListener(new MoreAppsClickListener(
							this));
		} else if (installer != null && installer.contains("com.amazon.venezia")) {
			others.removePreference(button_more_apps);
		} else {
			others.removePreference(button_more_apps);
		}

		button_developers
				.setOnPreferenceClickListener(new OpenLinkClickListener(this));

		button_privacy_policy
				.setOnPreferenceClickListener(new PrivacyPolicyClickListener(
						this));

		button_stats
				.setOnPreferenceClickListener(new StatsClickListener(this));

		button_ack
				.setOnPreferenceClickListener(new AcknowledgmentClickListener(
						this));

		// Shows the versionName. If the package lookup throws, the exception is swallowed and the
		// preference keeps no summary and no click listener.
		if (version != null) {

			try {
				PackageInfo pInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
				String versionName = pInfo.versionName;
				version.setSummary(versionName);
				version.setOnPreferenceClickListener(new TestEggClickListener(this, i));

			} catch (PackageManager.NameNotFoundException e1) {

			}
		}
		// Set after the listeners are built; ReadTextClickListener reads the field when clicked,
		// so it still gets this value.
		text = getResources().getString(R.string.test_text);

		final boolean premium_user = sharedPrefs.getBoolean("is_premium_user",false);
		// Only premium users go through configurePremiumAccount here. For everyone else, the
		// enabled states and WPM list stay as declared in the XML.
		if (premium_user) {
			configurePremiumAccount();
		}

		// A new IAP helper is created and initialized with the activity on every onCreate.
		new IAP().init(mActivity);

		resetStatsPref
				.setOnPreferenceClickListener(new ResetStatsClickListener(this));

		analytics_pref
				.setOnPreferenceChangeListener(new AnalyticsChangeListener(this));

		enable_long_word_detection
				.setOnPreferenceChangeListener(new LongWordDetectionChangeListener(
						this, longword_size_preference));

		help_always_visible
				.setOnPreferenceChangeListener(new HelpVisibilityChangeListener(
						this));

		background_pref
				.setOnPreferenceChangeListener(new BackgroundChangeListener(
						this, background_pref));

		// The long-word size list is usable only while long-word detection is on, which defaults
		// to off. LongWordDetectionChangeListener is given the same list.
		longword_size_preference.setEnabled(sharedPrefs.getBoolean(
				"enable_long_word_detection", false));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		setHasOptionsMenu(true); // we have menu items to show
		mActionBar = ((AppCompatActivity) this.getActivity())
				.getSupportActionBar();

		mActionBar.setDisplayHomeAsUpEnabled(true);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int shop = 0;
		final int share = 1;
		final int rate = 2;

		String installer = mContext.getPackageManager()
				.getInstallerPackageName(
						mActivity.getApplicationContext().getPackageName());

		// This branch does not return, so after starting the shop it reaches the super call at the
		// end.
		if (item.getItemId() == shop) {
			Intent intent = new Intent(mContext, ShopActivity.class);
			startActivity(intent);

		} else if (item.getItemId() == share) // Share this app
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");

			// The share text is the share_me string followed directly by an address chosen by
			// installer. A null or unrecognized installer gets the default site address.
			if (installer != null && installer.contains("com.android.vending")) {
				intent.putExtra(
						android.content.Intent.EXTRA_TEXT,
						getResources().getString(R.string.share_me)
								+ "https://play.google.com/store/apps/details?id=com.priritro.blinkingread.blinkingread");

				startActivity(intent);
			} else if (installer != null
					&& installer.contains("com.amazon.venezia")) {

				intent.putExtra(
						android.content.Intent.EXTRA_TEXT,
						getResources().getString(R.string.share_me)
								+ "http://www.amazon.com/gp/product/B00J4J29M0");
				startActivity(intent);
			} else {
				intent.putExtra(android.content.Intent.EXTRA_TEXT,
						getResources().getString(R.string.share_me)
								+ "http://reader-app.example/");
				startActivity(intent);
			}
			return true;
		} else if (item.getItemId() == rate) {
			// Three rows in fixed order: improve, problem, rate. EmailOrStoreClickListener gets
			// the tapped row's position along with the installer name.
			ArrayList<RateItem> rateItems = new ArrayList<RateItem>();

			rateItems.add(new RateItem(R.drawable.ic_action_wizard,
					getString(R.string.rate_improve)));
			rateItems.add(new RateItem(R.drawable.ic_action_users,
					getString(R.string.rate_problem)));
			rateItems.add(new RateItem(R.drawable.ic_action_star_10_gray,
					getString(R.string.rate_app)));

			final RateArrayAdapter rateAdapter = new RateArrayAdapter(
					mContext, rateItems);

			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

			alert.setAdapter(rateAdapter, new EmailOrStoreClickListener(this,
					installer));

			alert.setCancelable(true);

			AlertDialog dlg = alert.create();
			// Must come before show(), because window features can't be requested once the
			// dialog's content has been set up.
			dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dlg.show();
			return true;

		} else {
			// The up arrow closes the host activity, and the call then still falls through to
			// super.
			if (item.getItemId() == android.R.id.home) {
				getActivity().finish();
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pairs with the register call in onResume, so the fragment gets bus events only while
		// resumed.
		BlinkingReadApplication.getApplication().getEventBus().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Preferences are reloaded, and premium gating applied, only if sharedPrefs is still null.
		// After a normal onCreate this block is skipped.
		if (sharedPrefs == null) {
			sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(getActivity());
			boolean activate_premium = sharedPrefs.getBoolean(
					"is_premium_user", false);
			if (activate_premium) {
				configurePremiumAccount();
			}
		}

		BlinkingReadApplication.getApplication().getEventBus().register(this);
	}

}
