/*
 * Hosts the app's main screens as fragments and checks whether a newer app build exists. The many
 * fragment listener callbacks are passed on to BookMenuSlidingPresenter, which decides the
 * navigation and calls back through the replace, add and pop helpers. For the update check,
 * onCreate sets the installed version code as the remote config default, fetches remote values
 * and, on success, activates them and compares the codes. If the remote code is higher, a dialog
 * offers to open the store page. Back presses go to the presenter unless goToBack has set isBack,
 * after which normal system back handling runs.
 */
package com.hm.ticketgoose.view.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.common.TicketGoose;
import com.hm.ticketgoose.model.dto.response_dto.OffersResponse;
import com.hm.ticketgoose.model.dto.response_dto.ScreenTypeUrl;
import com.hm.ticketgoose.presenter.BookMenuSlidingPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IBookMenuSlidingPresenter;
import com.hm.ticketgoose.view.fragment.BookTicketFragment;
import com.hm.ticketgoose.view.fragment.BookingDetailsFragment;
import com.hm.ticketgoose.view.fragment.BulkBookingFragment;
import com.hm.ticketgoose.view.fragment.CabBookingFragment;
import com.hm.ticketgoose.view.fragment.ContactUsFragment;
import com.hm.ticketgoose.view.fragment.HomePageFragment;
import com.hm.ticketgoose.view.fragment.MenuFragment;
import com.hm.ticketgoose.view.fragment.MyBookingFragment;
import com.hm.ticketgoose.view.fragment.MyFavouritesFragment;
import com.hm.ticketgoose.view.fragment.OffersFragment;
import com.hm.ticketgoose.view.fragment.TGWebViewFragment;
import com.hm.ticketgoose.view.fragment.UserProfileFragment;
import com.hm.ticketgoose.view.fragment.WalletDetailsFragment;
import com.hm.ticketgoose.view.fragment.WalletTransferFragment;
import com.hm.ticketgoose.view.fragment.WebFragment;
import com.hm.ticketgoose.view.iview.BookMenuSlidingView;
import com.hm.ticketgoose.view.iview.HeaderListener;
import com.hm.ticketgoose.view.iview.IFragment;
import com.hm.ticketgoose.view.iview.IFragmentActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BookMenuSlidingActivity extends IFragmentActivity implements BookTicketFragment.OnBookTicketListener,
        BookingDetailsFragment.OnBookingDetailsListener, BulkBookingFragment.OnBulkBookingListener,
        CabBookingFragment.OnCabBookingListener, ContactUsFragment.OnContactUsListener,
        HomePageFragment.OnHomePageFragmentListener,
        MenuFragment.OnMenuListener, MyBookingFragment.OnMyBookingsListener, MyFavouritesFragment.OnMyFavouritesListener,
        OffersFragment.OnOffersListener, TGWebViewFragment.OnTGWebViewListener, UserProfileFragment.OnUserProfileListener,
        WalletDetailsFragment.OnMyWalletDetailsListener, WalletTransferFragment.onShowBalanceView, WebFragment.OnWebViewListener,
        BookMenuSlidingView, HeaderListener {

    private IBookMenuSlidingPresenter bookMenuSlidingPresenter;
    /**
     * While false, back presses go to the presenter. goToBack is the only code that sets it to
     * true, and nothing in this class sets it back.
     */
    private boolean isBack = false;
    private com.google.firebase.remoteconfig.FirebaseRemoteConfig mFirebaseRemoteConfig;
    private Tracker mTracker;
    /**
     * Remote config defaults; they hold the installed version code under VERSION_CODE_KEY so that
     * a missing remote value compares as equal.
     */
    private HashMap<String, Object> firebaseDefaultMap;
    private static final String VERSION_CODE_KEY = "laste_app_version";
    private static final String TAG = "Sample";
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    String mLatestVersionName;
    String currentVersion;
    private com.google.android.play.core.appupdate.AppUpdateManager appUpdateManager;

    public BookMenuSlidingActivity() {
        // Gets the shared remote config instance when the object is built, before onCreate uses
        // it.
        mFirebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller receives RESULT_OK by default, even if no other result is set later.
        setResult(RESULT_OK);
        setContentView(R.layout.inflater_content_frame_left);
        loginTracking();
        firebaseDefaultMap = new HashMap<>();
        firebaseDefaultMap.clear();
        // For example, with version 42 installed and no remote value, getLong returns the default
        // 42, the codes match and no dialog appears; if the version lookup fails, the default is
        // -1.
        firebaseDefaultMap.put(VERSION_CODE_KEY,getCurrentVersionCode());
        mFirebaseRemoteConfig.setDefaults(firebaseDefaultMap);
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        // The fetch is asynchronous. activateFetched must run before checkForUpdate, because
        // getLong reads only activated values.
        mFirebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    mFirebaseRemoteConfig.activateFetched();
                    checkForUpdate();
                } else {
                    // A failed fetch only shows a toast; there is no retry.
                    Toast.makeText(BookMenuSlidingActivity.this, "Someting went wrong please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });

        this.bookMenuSlidingPresenter = new BookMenuSlidingPresenter(this);
        // The presenter receives the launch extras to set up the first screen.
        this.bookMenuSlidingPresenter.onCreateBookMenu(getIntent().getExtras());
    }

    private void checkForUpdate() {

        // The remote long is narrowed to an int before it is compared with the installed code.
        int latestAppVersion = (int) mFirebaseRemoteConfig.getLong(VERSION_CODE_KEY);
        System.out.println(getCurrentVersionCode()+" is a latestAppVersion");
        Log.d("latestAppVersion",String.valueOf(latestAppVersion));
        if (getCurrentVersionCode()!=latestAppVersion) {
            // Only a strictly higher remote code shows the dialog; for example, remote 40 against
            // installed 42 does nothing.
            if (latestAppVersion > getCurrentVersionCode()) {
                System.out.println(getCurrentVersionCode()+" is a latestAppVersion");
                Log.d("latestAppVersion",String.valueOf(latestAppVersion));
                AlertDialog.Builder builder = new AlertDialog.Builder(BookMenuSlidingActivity.this);
                // The content view is passed only so the inflated layout gets proper layout
                // params; attachToRoot is false, so nothing is added to it.
                ViewGroup viewGroup = findViewById(android.R.id.content);

                //then we will inflate the custom alert dialog xml that we created
                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.customview, viewGroup, false);

                builder.setView(dialogView);

                //finally creating the alert dialog and displaying it
                TextView okButton = (TextView) dialogView.findViewById(R.id.buttonOk);
                final AlertDialog alertDialog = builder.create();

                // The OK handler opens the store but does not dismiss the dialog.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The market: scheme needs a store app; when none is installed,
                            // startActivity throws ActivityNotFoundException and the web store
                            // page opens instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                        } catch (ActivityNotFoundException anfe) {

                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));

                        }
                    }
                });

                alertDialog.show();
            }
        }
    }

    private int getCurrentVersionCode() {
        try {
            // Reads this app's own versionCode; the -1 below is returned only when the package
            // lookup throws NameNotFoundException.
            int appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            return appVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return -1;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void goBack() {
    }

    @Override
    public void goToBack() {
        // Setting the flag first makes the following onBackPressed run the normal system back
        // instead of the presenter.
        this.isBack = true;
        onBackPressed();
    }

    @Override
    public void navigateToBookMenu(int position) {
    }

    @Override
    public void replaceFragment(int layoutBody, IFragment fragment) {
        // Swaps the container's content without adding a back-stack entry; the commit is
        // asynchronous, so getCurrentFragment may still return the old fragment right after.
        getSupportFragmentManager().beginTransaction().replace(layoutBody, fragment).commit();
    }

    @Override
    public void addFragment(int layoutBody, IFragment preFragment, IFragment nextFragment) {
        // Hides the previous fragment instead of removing it, so it keeps its state, and records a
        // back-stack entry named after the new fragment's class. Popping it removes the new
        // fragment and shows the old one again.
        getSupportFragmentManager().beginTransaction().hide(preFragment).add(layoutBody, nextFragment).addToBackStack(nextFragment.getClass().getName()).commit();
    }

    @Override
    public IFragment getCurrentFragment(int layoutBody) {
        // Returns null for an empty container; the cast assumes that any fragment there implements
        // IFragment.
        return (IFragment) getSupportFragmentManager().findFragmentById(layoutBody);
    }

    @Override
    public void popBackStack() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void setOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener onBackStackChangedListener) {
        // Adds a listener without removing earlier ones, so each call registers another one.
        getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);
    }

    @Override
    public void onSingleClick(View view) {
    }

    @Override
    public void onBackPressed() {
        this.firebaseDefaultMap.clear();
        if (this.isBack) {
            super.onBackPressed();
            return;
        }
        // When isBack is false, the presenter handles navigation instead of the system back stack.
        this.bookMenuSlidingPresenter.onClickBack();
    }

    @Override
    public void onMenuItemSelected(ScreenTypeUrl screenTypeUrl) {
        this.bookMenuSlidingPresenter.onMenuItemSelected(screenTypeUrl);
    }

    @Override
    public void onSetTabPos(int pos) {
        this.bookMenuSlidingPresenter.onSetTabPos(pos);
    }

    @Override
    public void onBulkBookingDone() {
        this.bookMenuSlidingPresenter.onBulkBookingDone();
    }

    @Override
    public void onClickMenu() {
        bookMenuSlidingPresenter.onClickMenu();
    }

    @Override
    public void onWalletMenu() {
        bookMenuSlidingPresenter.onClickWalletMenu();
    }

    @Override
    public void onClickBack() {
        this.bookMenuSlidingPresenter.onClickBack();
    }

    @Override
    public void onTabSelect() {
        this.bookMenuSlidingPresenter.onTabSelected();
    }

    @Override
    public void onClickReturnTicket() {
        // Going back to book a return ticket reuses the menu-selection path with the HOME screen.
        this.bookMenuSlidingPresenter.onMenuItemSelected(ScreenTypeUrl.HOME);
    }

    @Override
    public void setResultsToMyBooking(Bundle extras) {

    }

    @Override
    public void setResultToRegister() {
        // After registration finishes, the presenter refreshes the user profile.
        this.bookMenuSlidingPresenter.updateUserProfile();
    }

    @Override
    public void navigateToWebView(Bundle extras) {
        // The extras are forwarded unchanged to the web view activity.
        Intent intent = new Intent(this, TGWebViewActivity.class);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void navigateToRateApp() {
        Uri marketUri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
        // Checks that some activity can open the market URI before starting it, and shows a
        // message otherwise.
        if (getPackageManager().queryIntentActivities(marketIntent, 0).size()>0) {
            startActivity(marketIntent);
        } else {
            showMessage("Your device has no way to handle market urls");
        }
    }

    @Override
    public void shareApp() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Tripnest - a cool bus ticket booking app");
        intent.putExtra(Intent.EXTRA_TEXT, "Hey... check out Tripnest, a cool bus ticket booking app. Book once and you keep getting Discount notifications. I am already a fan, and you'd thank me for this share: http://www.tripnest.example/app/android");
        intent.setType("text/plain");
        // The chooser lets the user pick a target app for the plain-text share each time.
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    @Override
    public void onClickOffersItem(OffersResponse offersResponse) {
        bookMenuSlidingPresenter.onClickOffersItem(offersResponse);
    }

    @Override
    public void onClickCancelTerms(Bundle extras) {

    }

    @Override
    public void onClickContact() {

    }

    @Override
    public void onClickKonotor() {

    }

    @Override
    public void showBal() {
        // Showing the balance triggers the same presenter action as the wallet menu.
        bookMenuSlidingPresenter.onClickWalletMenu();
    }


    public void loginTracking() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The user id comes from the app-wide TicketGoose singleton; a JSONException from put
            // is ignored.
            String gcmdeviceuuid = TicketGoose.getTicketGoose().getUserId_2();
            jsonObject.put("userid", gcmdeviceuuid);
        } catch (JSONException e) {
        }
        com.hm.ticketgoose.model.dto.response_dto.UserProfileDTO gcmDeviceDetails = TicketGoose.getTicketGoose().getUserData();

    }
}
