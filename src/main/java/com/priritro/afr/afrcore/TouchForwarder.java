/*
 * Lifting the finger ends any long press. On ACTION_UP, touchUp is set, both long-press flags are
 * cleared, setMenuOpen(true) is called, and false is returned. Every other event reports handled.
 */
package com.priritro.afr.afrcore;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sends every non-UP touch event to the forward or the rewind detector, chosen once at
 * construction.
 */
class TouchForwarder implements View.OnTouchListener {
    final AFRCore core;
    final boolean forward;

    TouchForwarder(AFRCore core, boolean forward) {
        this.core = core;
        this.forward = forward;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detectors never receive ACTION_UP, so they do not cancel a pending long press
        // themselves; the listeners' touchUp check covers that case.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            if (forward) {
                core.forwardDetector.onTouchEvent(event);
            } else {
                core.rewindDetector.onTouchEvent(event);
            }
        } else {
            core.touchUp = true;
            core.longPressed = false;
            core.longPressReverse = false;
            core.setMenuOpen(true);
            return false;
        }
        return true;
    }
}
