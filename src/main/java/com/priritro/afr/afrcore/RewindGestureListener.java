/*
 * Gesture callbacks for the rewind area. While menuOpen is set, each touch-down steps back one
 * page through showNextWord(true). A long press made before the finger lifts sets longPressed with
 * longPressReverse and closes the menu, so the ticker steps backward until TouchForwarder clears
 * the flags on release.
 */
package com.priritro.afr.afrcore;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RewindGestureListener extends GestureDetector.SimpleOnGestureListener {
    final AFRCore core;

    RewindGestureListener(AFRCore core) {
        this.core = core;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        core.touchUp = false;
        if(core.menuOpen) {
            core.showNextWord(true);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if(!core.touchUp) {
            core.longPressed = true;
            core.longPressReverse = true;
            core.setMenuOpen(false);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
