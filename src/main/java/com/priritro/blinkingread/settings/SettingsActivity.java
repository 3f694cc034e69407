/*
 * Replaces the activity's content with a SettingsFragment and fills the options menu with three
 * plain entries.
 */
package com.priritro.blinkingread.settings;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.priritro.blinkingread.blinkingread.R;

/**
 * Hosts SettingsFragment and builds the menu it handles: 0 shop, 1 share, 2 rate and feedback.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A selection reports these ids 0, 1 and 2, so they must match the ids the menu handler
        // checks.
        menu.add(Menu.NONE, 0, Menu.NONE, R.string.settings_menu_shop);
        menu.add(Menu.NONE, 1, Menu.NONE, R.string.settings_menu_share);
        menu.add(Menu.NONE, 2, Menu.NONE, R.string.settings_menu_rate);
        return super.onCreateOptionsMenu(menu);
    }
}
