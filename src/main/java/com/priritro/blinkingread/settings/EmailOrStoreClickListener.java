/*
 * Handles a three-item dialog choice: items 0 and 1 open an email chooser with one of two subject
 * lines, and item 2 opens the app's listing in the store that installed it. The installer package
 * name, passed in at construction, picks the store URI. If that name is null or matches neither
 * known store, only a toast is shown. The dialog is dismissed after every choice.
 */
package com.priritro.blinkingread.settings;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.priritro.blinkingread.blinkingread.R;

class EmailOrStoreClickListener implements DialogInterface.OnClickListener {
  final SettingsFragment fragment;
  final String installerPackage;

  EmailOrStoreClickListener(SettingsFragment fragment, String installerPackage) {
    this.fragment = fragment;
    this.installerPackage = installerPackage;
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
  @Override
  public void onClick(DialogInterface dialog, int which) {
    switch (which) {
      case 0:
      case 1:
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type asks the chooser for apps that handle email messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"help@reader-support.example"});
        intent.putExtra(Intent.EXTRA_TEXT, "");

        String subject;
        if (which == 0) {
          subject = fragment.getResources().getString(R.string.email_subject);
        } else {
          subject = fragment.getResources().getString(R.string.email_subject_support);
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // If no activity can take the chooser intent, the exception is caught and a short toast
        // says no email client is installed.
        try {
          fragment.startActivity(Intent.createChooser(
              intent,
              fragment.getResources().getString(R.string.send_email_chooser)));
        } catch (ActivityNotFoundException ex) {
          Toast.makeText(
              fragment.mContext,
              fragment.getResources().getString(R.string.error_no_email_client_installed),
              Toast.LENGTH_SHORT)
              .show();
        }

        break;

      case 2:
        // Using contains() rather than equals() lets any installer name holding the store package
        // match, and the null check comes first because the name may be null.
        if (installerPackage != null && installerPackage.contains("com.android.vending")) {
          fragment.mContext.startActivity(
              new Intent(
                  Intent.ACTION_VIEW, Uri.parse(
                  "market://details?id=com.priritro.blinkingread.blinkingread"))
          );
        } else if (installerPackage != null && installerPackage.contains("com.amazon.venezia")) {
          fragment.mContext.startActivity(
              new Intent(Intent.ACTION_VIEW, Uri.parse(
                  "amzn://apps/android?p=com.priritro.blinkingread.blinkingread"))
          );
        } else {
          Toast.makeText(
              fragment.mContext, "No Android Market Found", Toast.LENGTH_SHORT)
              .show();
        }

        break;
    }

    // Runs for any index, including ones no case handles.
    dialog.dismiss();
  }
}
