/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.priritro.afr.afrcore.listeners;

public interface DoneListener {
    public void onDone();
}
