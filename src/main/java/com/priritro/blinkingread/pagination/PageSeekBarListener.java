/*
 * Moves the pager to the seek bar's progress, treating progress as a zero-based page index.
 * PaginationLayoutListener sets the bar's maximum to the page count minus one.
 */
package com.priritro.blinkingread.pagination;

import android.widget.SeekBar;

class PageSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AFRPaginationActivity activity;


    PageSeekBarListener(AFRPaginationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for programmatic changes too, so the layout listener's setProgress also turns the
        // pager.
        activity.moveToPage(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
