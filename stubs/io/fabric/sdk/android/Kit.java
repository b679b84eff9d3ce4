// Stands in for Fabric's Kit (io.fabric.sdk.android, the retired Fabric SDK): one component that
// Fabric.with starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    /** Called once, when Fabric is first set up with this kit. */
    protected abstract void onInitialize(Context context);
}
