/*
 * Base activity that gives screens shared view behaviour: toast messages, a progress dialog, a
 * connectivity lookup, analytics in onStart and onStop, crash reporting set up in onCreate, and
 * runtime permission requests. requestAppPermissions stores a PermissionsGranted listener. It then
 * either calls the listener at once, when every permission is already held, or asks the system.
 * The system's answer comes back through onRequestPermissionsResult, which calls the same stored
 * listener. onDestroy clears the listener and the self-reference set by getActivity when both are
 * set.
 */
package com.hm.ticketgoose.view.activity;

import io.fabric.sdk.android.Fabric;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseIntArray;
import android.view.View;
import android.view.WindowManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.hm.support.Logger;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IView;
import com.hm.ticketgoose.view.iview.RefferIsSuccessListener;
import com.hm.ticketgoose.view.widgets.CustomToast;
import com.hm.ticketgoose.view.widgets.MyCustomProgressBar;
import com.hm.ticketgoose.view.widgets.RefferNaviagtionPage;

public class RuntimePermissionBaseActivity extends AppCompatActivity implements IView {

    private SparseIntArray mErrorString;
    RuntimePermissionBaseActivity mRuntimePermissionBaseActivity;

    MyCustomProgressBar myCustomProgressBar;
    PermissionsGranted onPermissionsGranted;

    /**
     * Handed to RefferNaviagtionPage; both methods return their argument unchanged.
     */
    RefferIsSuccessListener refferIsSuccessListener =new RefferIsSuccessListener() {
        @Override
        public boolean isSuccess(boolean isSuccess) {
            return isSuccess;
        }

        @Override
        public String errorMsg(String flag) {
            return flag;
        }
    };
    /**
     * Receives the request code once every permission in a request is held.
     */
    public interface PermissionsGranted {
        public void onPermissionsGranted(int requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mErrorString = new SparseIntArray();
        // Starts crash reporting for every activity built on this base.
        Fabric.with(this, new com.crashlytics.android.Crashlytics());
    }

    @Override
    public void updateProgress(int progress) {

    }

    @Override
    public Activity getActivity() {
        // Also stores the self-reference that onDestroy later clears.
        mRuntimePermissionBaseActivity = this;

        return mRuntimePermissionBaseActivity;
    }
    @Override
    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

    }
    @Override
    public void showMessage(String message) {
        CustomToast.getToast(this).show(message);
    }

    @Override
    public boolean showProgressbar() {

        Logger.logDebug("RuntimePermissionActivity", "showProgressbar called ");
        try
            {
                // Makes a new MyCustomProgressBar on each call. A BadTokenException from showing
                // the dialog is logged instead of thrown, and true is still returned.
                myCustomProgressBar=new MyCustomProgressBar(this);
                myCustomProgressBar.getProgressbar(this).show();
            } catch (WindowManager.BadTokenException e) {
            Logger.logWarning("showProgressbar", "BadTokenException "+e.getStackTrace());
        }

        return true;
    }

    @Override
    public boolean dismissProgessbar() {

        // Uses the instance from the latest showProgressbar call, and returns true only when its
        // dialog was showing and has now been dismissed.
        if(myCustomProgressBar.getProgressbar(this) !=null && myCustomProgressBar.getProgressbar(this).isShowing()) {
            myCustomProgressBar.getProgressbar(this).dismiss();
            return true;
        }
        return false;
    }

    public void requestAppPermissions(final String[] requestedPermissions,
                                      final String message, final int requestCode, PermissionsGranted mOnPermissionsGranted) {
       onPermissionsGranted=mOnPermissionsGranted;
        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        boolean shouldShowRequestPermissionRationale = false;
        for (String permission : requestedPermissions) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only when
            // every permission is granted. For example, two granted and one denied give 0 + 0 + 0
            // - 1 = -1, so the permissions are requested.
            permissionCheck = permissionCheck + android.support.v4.content.ContextCompat.checkSelfPermission(this, permission);
            // The rationale Snackbar is shown if any single permission needs one.
            shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale) {
                // The indefinite Snackbar waits for a GRANT tap before asking the system, using
                // the same permissions and request code.
                Snackbar.make(findViewById(android.R.id.content), message,
                        Snackbar.LENGTH_INDEFINITE).setAction("GRANT",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(RuntimePermissionBaseActivity.this, requestedPermissions, requestCode);
                            }
                        }).show();

            } else {
                ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
            }
        } else {
            // When everything is already held, the listener runs synchronously, before this method
            // returns.
            onPermissionsGranted.onPermissionsGranted(requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
       // Only request code 10 reaches the listener, and only when every permission was granted.
       if (requestCode == 10) {
            int permissionCheck = PackageManager.PERMISSION_GRANTED;

           // Uses the same summing rule as requestAppPermissions. An empty grantResults, which the
           // system sends when the request is interrupted, also sums to 0, so the length check
           // keeps that case from counting as granted.
           for (int permission : grantResults) {
            permissionCheck = permissionCheck + permission;

           }
        if ((grantResults.length > 0) && (permissionCheck == PackageManager.PERMISSION_GRANTED)) {
            onPermissionsGranted.onPermissionsGranted(requestCode);
           }
          }


    }

    @Override
  protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Ties the analytics session for each activity to its onStart and onStop.
        EasyTracker.getInstance(this).activityStart(this);
        Logger.logInfo("ActivityLifeCycle "," on Start >> "+this.getLocalClassName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
        Logger.logInfo("ActivityLifeCycle "," on Stop >> "+this.getLocalClassName());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listener and the self-reference so they do not outlive the activity; if either
        // one is already null, neither is cleared.
        if(onPermissionsGranted !=null && mRuntimePermissionBaseActivity !=null ){
           onPermissionsGranted=null;
            mRuntimePermissionBaseActivity=null;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void showCaseView(final View[] views, final String texts[], final String hint) {
    }
    @Override
    public void showSpotLightCaseView(final View view, final String texts, final boolean circleVisible, final String hint, final String slideId) {
        // Passes getActivity(), which also sets the self-reference.
        Utils.showIntro(getActivity(), view, texts , circleVisible,hint, slideId);
    }

    @Override
    public void callRefferNavigation(String userId, String refferCode) {
        // Uses the shared RefferNaviagtionPage instance when getInstances returns one, and does
        // nothing otherwise.
        RefferNaviagtionPage mRefferNaviagtionPage= RefferNaviagtionPage.getInstances();

        if(mRefferNaviagtionPage !=null){
            mRefferNaviagtionPage.callRefferNavigation(this,refferIsSuccessListener, userId, refferCode);
        }

    }
}
