/*
 * Boolean constants, where the COPY and ALIAS fields hold the same values as ENABLED and DISABLED.
 */
package com.priritro.afr.afrcore.utils;

public class Flags {

    public static final Boolean ENABLED = true;
    public static final Boolean ENABLED_COPY = ENABLED;
    public static final Boolean DISABLED = false;
    public static final Boolean DISABLED_COPY = DISABLED;
    public static final Boolean DISABLED_ALIAS = DISABLED_COPY;

}
