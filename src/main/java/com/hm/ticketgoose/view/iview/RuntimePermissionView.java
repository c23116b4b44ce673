/*
 * View contract for a screen that asks for runtime permissions and can open the splash screen.
 */
package com.hm.ticketgoose.view.iview;

public interface RuntimePermissionView extends IView {

    void navigateToSplashScreen();

    boolean askRuntimePermission();
}
