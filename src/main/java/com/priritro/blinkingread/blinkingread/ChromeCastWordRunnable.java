/*
 * Runnable that clears ReadActivity's static millisecond counter and sends the current static word
 * to the Cast receiver through the shared cast controller.
 */
package com.priritro.blinkingread.blinkingread;

import com.chromecast.CastSessionManager;

class ChromeCastWordRunnable implements Runnable {

  final ReadActivity activity;

  ChromeCastWordRunnable(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ReadActivity.mMilis = 0;
    CastSessionManager.castController.sendMessage(ReadActivity.chWord.toString());
  }

}
