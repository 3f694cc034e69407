/*
 * Animates a loading message by showing it as a short-lived page with a growing row of dots, then
 * reposting core.loadingDotsRunnable on the loading handler every 200 ms.
 */
package com.priritro.afr.afrcore;

class LoadingDotsTask implements Runnable {
    final AFRCore core;

    LoadingDotsTask(AFRCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        core.loading = true;
        String loadingText = core.context.getResources().getString(StringIds.loading);
        // The counter runs 0 to 4 and the loop adds loadingDots + 1 dots, so the text shows one to
        // five dots and then restarts at one.
        if (core.loadingDots == 5) {
            core.loadingDots = 0;
        }
        for (int i = 0; i <= core.loadingDots; i++) {
            loadingText += ".";
        }
        core.loadingDots++;
        Page loadingPage = core.createPage(loadingText, 200);
        core.showPage(loadingPage);
        core.loadingHandler.postDelayed(core.loadingDotsRunnable, 200);
    }
}
