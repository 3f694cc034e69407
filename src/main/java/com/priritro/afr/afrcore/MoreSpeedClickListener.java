package com.priritro.afr.afrcore;

import android.view.View;

class MoreSpeedClickListener implements View.OnClickListener {

    final AFRCore core;

    MoreSpeedClickListener(AFRCore core) {
        this.core = core;
    }

    @Override
    public void onClick(View view) {
        // Reports 1 (faster). Nothing happens when no speedCallback is set.
        if (core.speedCallback != null) {
            core.speedCallback.onProgress(1);
        }
    }
}
