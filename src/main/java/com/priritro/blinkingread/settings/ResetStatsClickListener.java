/*
 * Shows a yes/no confirmation dialog for clearing reading statistics. Only the yes button carries
 * a ResetStatsConfirmListener, which does the clearing, while no simply closes the dialog.
 */
package com.priritro.blinkingread.settings;

import android.app.AlertDialog;
import android.preference.Preference;

import com.priritro.blinkingread.blinkingread.R;

class ResetStatsClickListener implements Preference.OnPreferenceClickListener {
  final SettingsFragment fragment;

  ResetStatsClickListener(SettingsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mContext);
    builder.setTitle(fragment.getResources().getString(R.string.reset_stats_title));
    // The confirm listener gets this object so it can reach the fragment's shared preferences
    // through it.
    builder.setMessage(
        fragment.getResources().getString(R.string.reset_stats_message))
        .setPositiveButton(fragment.getResources().getString(R.string.yes),
            new ResetStatsConfirmListener(ResetStatsClickListener.this));
    builder.setNegativeButton(fragment.getResources().getString(R.string.no), null);
    builder.create().show();

    return true;
  }
}
