// Stand-in for com.crashlytics.android.Crashlytics, written from the project's callers (not
// Crashlytics' own code): a Fabric kit that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
