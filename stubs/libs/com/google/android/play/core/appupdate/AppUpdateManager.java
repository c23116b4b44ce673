// Stand-in for Play Core in-app updates: the update manager, here only named as a field type (can't be had here: needs the Play Store app).
package com.google.android.play.core.appupdate;

public interface AppUpdateManager {
}
