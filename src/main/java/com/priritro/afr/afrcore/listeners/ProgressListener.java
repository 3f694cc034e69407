/*
 * Callback interface whose one method receives the current position as an int.
 */
package com.priritro.afr.afrcore.listeners;

public interface ProgressListener {
    public void onProgress(int currentPosition);
}
