package com.priritro.afr.afrcore;

import android.view.View;

class LessSpeedClickListener implements View.OnClickListener {

    final AFRCore core;

    LessSpeedClickListener(AFRCore core) {
        this.core = core;
    }

    @Override
    public void onClick(View view) {
        // Reports 0 (slower). Nothing happens when no speedCallback is set.
        if (core.speedCallback != null) {
            core.speedCallback.onProgress(0);
        }
    }
}
