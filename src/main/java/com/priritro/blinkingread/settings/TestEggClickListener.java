/*
 * Counts clicks in the fragment's shared mSauronCounter. When a click finds the counter at 3, it
 * resets it to 1 and starts the given intent with a fixed text in the "TEXT" extra and the action
 * "AFR_ACTION_DO_TEST_EGG". Any other click just increments the counter.
 */
package com.priritro.blinkingread.settings;

import android.content.Intent;
import android.preference.Preference;

class TestEggClickListener implements Preference.OnPreferenceClickListener {
  final SettingsFragment fragment;
  final Intent intent;

  TestEggClickListener(SettingsFragment fragment, Intent intent) {
    this.fragment = fragment;
    this.intent = intent;
  }

  // Repeated clicks open the reader with a hidden test text.
  @Override
  public boolean onPreferenceClick(Preference preference) {
    // Starting from 1, the first two clicks raise the counter to 2 and then 3, and the third click
    // launches; after a launch the cycle restarts at 1.
    if (fragment.mSauronCounter == 3) {
      fragment.mSauronCounter = 1;
      // The same intent object is reused, so each launch sets its extra and action again,
      // overwriting the earlier values.
      intent.putExtra("TEXT",
          "Hikaru kumo tsukinuke Fly Away (Fly Away) Karada-juu ni hirogaru panorama Kao wo " +
              "kerareta chikyuu ga okotte (okotte) Kazan wo bakuhatsu saseru Toketa koori no naka " +
              "ni Kyouryuu ga itara tamanori shikomitai ne CHA-LA HEAD CHA-LA Nani ga okite mo " +
              "kibun wa heno-heno kappa CHA-LA HEAD CHA-LA Mune ga pachi-pachi suru hodo Sawagu " +
              "Genki-Dama --Sparking! Sora wo kyuukouka Jet Coaster (Jet Coaster) Ochite yuku yo " +
              "Panikku no sono e Keshiki sakasa ni naru to yukai sa (yukai sa) Yama sae o-shiri ni " +
              "mieru Nayamu jikan wa nai yo Doko ka ni hisomu \"bikkuri\" ni aitai kara CHA-LA " +
              "HEAD CHA-LA Atama-karappo no hou ga yume tsumekomeru CHA-LA HEAD CHA-LA Egao " +
              "urutora Z de Kyou mo ai-yai-yai-yai-yai CHA-LA HEAD CHA-LA Nani ga okite mo kibun " +
              "ha heno-heno kappa CHA-LA HEAD CHA-LA Mune ga pachi-pachi suru hodo Sawagu " +
              "Genki-Dama --Sparking! (Lyrics by Mori Yukinojou)");
      intent.setAction("AFR_ACTION_DO_TEST_EGG");
      fragment.startActivity(intent);
      return true;
    } else {
      fragment.mSauronCounter++;
      return true;
    }
  }
}
