package com.priritro.afr.afrcore;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sends every non-UP touch event to one of two detectors, chosen once at construction.
 */
class TouchForwarder implements View.OnTouchListener {
    final AFRCore core;
    final boolean useSecondDetector;

    TouchForwarder(AFRCore core, boolean useSecondDetector) {
        this.core = core;
        this.useSecondDetector = useSecondDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_UP never reaches the detectors. It ends long-press stepping, sets touchUp so a
        // pending onLongPress is ignored, sets menuOpen, and returns false.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            if (useSecondDetector) {
                core.secondaryDetector.onTouchEvent(event);
            } else {
                core.primaryDetector.onTouchEvent(event);
            }
        } else {
            core.touchUp = true;
            core.longPressed = false;
            core.longPressReverse = false;
            AFRCore.setMenuOpen(core, true);
            return false;
        }
        return true;
    }
}
