/*
 * Turns a tap on the settings button into an OpenSettingsEvent posted on the core's event bus,
 * leaving the handling to its subscribers.
 */
package com.priritro.afr.afrcore;

import android.view.View;

import com.priritro.afr.afrcore.events.OpenSettingsEvent;

class OpenSettingsClickListener implements View.OnClickListener {

    final AFRCore core;

    OpenSettingsClickListener(AFRCore core) {
        this.core = core;
    }

    @Override
    public void onClick(View v) {
        core.eventBus.post(new OpenSettingsEvent());
    }
}
