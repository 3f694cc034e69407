package com.priritro.blinkingread.events;

/**
 * Asks for the Pocket items; the update mode is UPDATE_MODE_NORMAL or UPDATE_MODE_SILENT.
 */
public class RetrieveItemsFromPocketEvent {
    private final int updateMode;

    public RetrieveItemsFromPocketEvent(int updateMode) {
        this.updateMode = updateMode;
    }

    public int getUpdateMode() {
        return updateMode;
    }
}
