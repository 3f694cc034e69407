/*
 * Turns drags on the seek bar into seek steps on the reader, comparing each user change with the
 * last position.
 */
package com.priritro.blinkingread.blinkingread;

import android.widget.SeekBar;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener {

  final ReadActivity activity;

  ProgressSeekBarListener(ReadActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser) {
      // Only a strictly lower value seeks backward; an equal or higher one seeks forward.
      if (activity.lastProgress > progress) {
        activity.AFR.seek(true);
      } else {
        activity.AFR.seek(false);
      }
      activity.lastProgress = progress;
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    activity.lastProgress = seekBar.getProgress();
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Releasing the bar snaps it back to 20, so every drag starts from the same middle point.
    seekBar.setProgress(20);
  }
}
