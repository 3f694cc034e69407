package com.priritro.afr.afrcore;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Same as RewindGestureListener but with the direction false: a tap steps with
 * showNextWord(false), and a long press clears longPressReverse.
 */
class ForwardGestureListener extends GestureDetector.SimpleOnGestureListener {
    final AFRCore core;

    ForwardGestureListener(AFRCore core) {
        this.core = core;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        core.touchUp = false;
        if (core.menuOpen) {
            core.showNextWord(false);
        }
        // TouchForwarder ignores this value and returns true for every non-UP event anyway.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (!core.touchUp) {
            core.longPressed = true;
            core.longPressReverse = false;
            core.setMenuOpen(false);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
