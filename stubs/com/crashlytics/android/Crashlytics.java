// Stands in for Crashlytics (com.crashlytics.android, the retired Fabric crash reporter), which needs
// Google's servers: a plain stand-in that reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
