// Stand-in for Fabric: a kit Fabric starts (can't be had here: reports to Fabric's servers).
package io.fabric.sdk.android;

public abstract class Kit {
}
