// Stand-in for Crashlytics: the crash-report kit, which reports nothing here (can't be had here: reports to Fabric's servers).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
