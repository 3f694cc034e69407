/*
 * Handles the back button: a tap while the player is playing only pauses it, and a tap while it is
 * not playing ends reading through the core's close callback, or logs when no callback is set.
 */
package com.priritro.afr.afrcore;

import android.util.Log;
import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AFRCore core;

    BackClickListener(AFRCore core) {
        this.core = core;
    }

    @Override
    public void onClick(View view) {
        if (core.player.isPlaying()) {
            core.player.pause();
        } else {
            if(core.closeCallback != null) {
                core.closeCallback.onDone();
            } else {
                Log.d(AFRCore.TAG, "closeActivityCallback not implemented");
            }
        }
    }
}
