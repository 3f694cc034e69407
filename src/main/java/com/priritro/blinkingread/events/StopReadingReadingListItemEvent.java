package com.priritro.blinkingread.events;

/**
 * Carries no data; only its type matters when it is posted.
 */
public class StopReadingReadingListItemEvent {
}
