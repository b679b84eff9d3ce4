// Stands in for Fabric (io.fabric.sdk.android, the retired Fabric SDK): a plain stand-in whose kits
// start nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
