package com.priritro.blinkingread.help;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Help list: hosts HelpPreferenceFragment, a framework PreferenceFragment, so it goes through
 * getFragmentManager().
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HelpPreferenceFragment()).commit();
        }
    }
}
