// Stands in for Fabric (io.fabric.sdk.android, the retired Fabric SDK): set up once per process with
// the kits given to the first call.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static volatile Fabric singleton;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    Context appContext = context.getApplicationContext();
                    for (Kit kit : kits) {
                        kit.onInitialize(appContext);
                    }
                    singleton = new Fabric(kits.clone());
                }
            }
        }
        return singleton;
    }
}
