// Stands in for Fabric's Kit (io.fabric.sdk.android, the retired Fabric SDK): one component that
// Fabric.with is given.
package io.fabric.sdk.android;

public abstract class Kit {
}
