package com.priritro.afr.afrcore;

import android.view.View;

class OptionOneClickListener implements View.OnClickListener {

    final AFRCore core;

    OptionOneClickListener(AFRCore core) {
        this.core = core;
    }

    @Override
    public void onClick(View view) {
        // Reports option index 1. Nothing happens when no optionCallback is set.
        if (core.optionCallback != null) {
            core.optionCallback.onProgress(1);
        }
    }
}
