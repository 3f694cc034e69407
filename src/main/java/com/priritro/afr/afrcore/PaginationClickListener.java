/*
 * On a pagination tap, calls setMenuOpen(true) before handing off to the core's pagination
 * callback, and logs under AFRCore.TAG when none is registered.
 */
package com.priritro.afr.afrcore;

import android.util.Log;
import android.view.View;

class PaginationClickListener implements View.OnClickListener {

    final AFRCore core;

    PaginationClickListener(AFRCore core) {
        this.core = core;
    }

    @Override
    public void onClick(View v) {
        core.setMenuOpen(true);
        if(core.paginationCallback != null) {
            core.paginationCallback.onDone();
        } else {
            Log.d(AFRCore.TAG, "paginationCallback not implemented");
        }
    }
}
