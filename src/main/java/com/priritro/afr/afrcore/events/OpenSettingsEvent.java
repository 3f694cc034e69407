/*
 * Empty event class with no data; the event is identified only by its type.
 */
package com.priritro.afr.afrcore.events;

public class OpenSettingsEvent {
}
