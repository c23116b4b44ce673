package com.hm.ticketgoose.presenter.ipresenter;

/**
 * Declares a navigation call, two boolean queries and a permission call.
 */
public interface IRuntimePermissionPresenter {
    void navigateToSplashScreen();
    boolean checkingRuntimePermission();
    void SDKPermissions();
    boolean dismissProgressBar();
}
