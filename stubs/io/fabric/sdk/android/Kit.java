// Stand-in for Fabric's io.fabric.sdk.android.Kit, written from the project's callers (not
// Fabric's own code): the base of the kits handed to Fabric.Builder. It does nothing.
package io.fabric.sdk.android;

public abstract class Kit {
}
