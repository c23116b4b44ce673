/*
 * Thin presenter that passes each runtime-permission screen action straight to its view and keeps
 * no state beyond the last dismiss result.
 */
package com.hm.ticketgoose.presenter;

import com.hm.ticketgoose.presenter.ipresenter.IRuntimePermissionPresenter;
import com.hm.ticketgoose.view.iview.RuntimePermissionView;

public class RuntimePermissionPresenter  implements IRuntimePermissionPresenter{

    /**
     * Holds the last result of the view's dismissProgessbar; it is written and returned only by
     * dismissProgressBar.
     */
    boolean ifDismiss;
    RuntimePermissionView runtimePermissionView;


    public RuntimePermissionPresenter(RuntimePermissionView runtimePermissionView){
        this.runtimePermissionView=runtimePermissionView;
    }
    @Override
    public boolean checkingRuntimePermission() {
        // Shows the bar and always returns true; no permission is checked here.
        runtimePermissionView.showProgressbar();
        return true;
    }

    @Override
    public boolean dismissProgressBar() {
        ifDismiss=runtimePermissionView.dismissProgessbar();
        return ifDismiss;
    }

    @Override
    public void SDKPermissions() {
        runtimePermissionView.askRuntimePermission();
    }

    @Override
    public void navigateToSplashScreen() {
       runtimePermissionView.navigateToSplashScreen();
    }
}
