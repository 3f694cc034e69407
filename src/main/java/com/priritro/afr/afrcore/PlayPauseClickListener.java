/*
 * Toggles playback on tap. Once loading is over, it starts or pauses the player according to its
 * current state. During loading it only flips core.paused and shows the matching pause or play
 * toast.
 */
package com.priritro.afr.afrcore;

import android.view.View;
import android.widget.Toast;

class PlayPauseClickListener implements View.OnClickListener {

    final AFRCore core;

    PlayPauseClickListener(AFRCore core) {
        this.core = core;
    }

    @Override
    public void onClick(View view) {
        if (!core.loading) {
            if (!core.player.isPlaying()) {
                core.player.play();
            } else {
                core.player.pause();
            }
        } else {
            core.paused = !core.paused;
            int messageId = core.paused ? StringIds.pause : StringIds.play;
            Toast.makeText(core.context, messageId, Toast.LENGTH_SHORT).show();
        }
    }
}
