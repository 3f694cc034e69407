package com.priritro.afr.afrcore;

import android.view.View;

class OptionZeroClickListener implements View.OnClickListener {

    final AFRCore core;

    OptionZeroClickListener(AFRCore core) {
        this.core = core;
    }

    @Override
    public void onClick(View view) {
        // Reports option index 0. Nothing happens when no optionCallback is set.
        if (core.optionCallback != null) {
            core.optionCallback.onProgress(0);
        }
    }
}
