package com.priritro.blinkingread.help;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.priritro.blinkingread.blinkingread.R;

/**
 * One entry per help page; each entry's listener opens its page.
 */
public class HelpPreferenceFragment extends PreferenceFragment {

    Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.help_preferences);
        findPreference("help_using_afr").setOnPreferenceClickListener(new HelpUsingAfrListener(this));
        findPreference("help_topic_0").setOnPreferenceClickListener(new HelpShopListener(this));
        findPreference("help_topic_1").setOnPreferenceClickListener(new HelpReadingListListener(this));
        findPreference("help_topic_2").setOnPreferenceClickListener(new HelpBooksListener(this));
        findPreference("help_topic_3").setOnPreferenceClickListener(new HelpRssListener(this));
        findPreference("help_topic_4").setOnPreferenceClickListener(new HelpPocketListener(this));
        findPreference("help_devices").setOnPreferenceClickListener(new HelpDevicesListener(this));
    }
}
