package com.priritro.afr.afrcore.listeners;

/**
 * An empty marker interface.
 */
public interface EventMarker {
}
