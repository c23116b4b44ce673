/*
 * Drives the registration screen by routing taps on the sign-up, sign-in, new sign-in flow,
 * Facebook and Google controls to a RegisterPresenter, which calls back through the RegisterView
 * methods to navigate, show an account picker or set a result. Social logins open external
 * screens. The button that started the action is remembered in getClickedBtnId, and
 * onActivityResult uses it to send the reply to the Facebook CallbackManager, to the Google
 * sign-in parser or to the presenter. The presenter is built at the end of onCreate, after both
 * social integrations are wired, and the Facebook and Google callbacks reach it only when a reply
 * comes back later.
 */
package com.hm.ticketgoose.view.activity;

import android.accounts.AccountManager;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.hm.ticketgoose.R;
import com.hm.ticketgoose.presenter.RegisterPresenter;
import com.hm.ticketgoose.presenter.ipresenter.IRegisterPresenter;
import com.hm.ticketgoose.utils.Utils;
import com.hm.ticketgoose.view.iview.IFragmentActivity;
import com.hm.ticketgoose.view.iview.RegisterView;
import com.hm.ticketgoose.view.widgets.AlertDialogRadio;

import org.json.JSONObject;

public class RegisterActivity extends IFragmentActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, RegisterView, AlertDialogRadio.AlertPositiveListener {
    /**
     * Request code for the Google sign-in screen. onActivityResult parses a Google result only
     * when it returns with this code while getClickedBtnId is 3.
     */
    private static final int RC_SIGN_IN = 9001;
    private AccessTokenTracker accessTokenTracker;

    private Button btnSignUp, btnSignIn, new_flow_sign_in;

    private IRegisterPresenter registerPresenter;
    private EditText email_id;

    private CallbackManager callbackManager;
    private LoginButton loginButton;
    private GoogleApiClient mGoogleApiClient;
    private SignInButton signInButton;
    private ProfileTracker profileTracker;

    private ImageView fb_login, gmail_login;
    // Button that started the pending result: 1 sign up, 2 Facebook, 3 Google, 4 sign in, 5 new sign-in flow
    private int getClickedBtnId = 0;
    /**
     * Facebook login callback. On success it sends a Graph "me" request and passes the result to
     * the presenter only when the email and loginResult.getAccessToken().getToken() are both non-empty. Cancel and
     * error show a message instead.
     */
    private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            loginResult.getAccessToken();
            Profile.getCurrentProfile();
            // The Graph "me" request runs asynchronously, so onCompleted and the presenter call
            // happen after executeAsync below has returned, not inside onSuccess.
            GraphRequest graphRequest = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject object, GraphResponse response) {
                    Log.v("Facebook", response.toString());
                    // Each field defaults to an empty string, so a profile that yields no email
                    // leaves mail empty and falls to the error branch below.
                    String mail = "";
                    String dob = "";
                    String name = "";

                    if (object.optString("email") != null) {
                        mail = object.optString("email");
                    }

                    if (object.optString("birthday") != null) {
                        dob = object.optString("birthday");
                    }
                    if (object.optString("name") != null) {
                        name = object.optString("name");
                    }
                    // Clears the SDK's current Facebook session right after the fields are read;
                    // the token already held in loginResult is still passed on below.
                    com.facebook.login.LoginManager.getInstance().logOut();
                    if (mail != null && mail.length() > 0 && loginResult.getAccessToken().getToken() != null && loginResult.getAccessToken().getToken().length() > 0) {
                        // Passes, in order, the email, the access token string, the display name
                        // and the Facebook user id.
                        registerPresenter.OnFacebookSignUp(mail, loginResult.getAccessToken().getToken(), name, loginResult.getAccessToken().getUserId());
                    } else {
                        registerPresenter.showScoialSigninError("Please use normal login or FaceBook login");
                    }
                }
            });

            Bundle parameters = new Bundle();
            // Asks for id, name, email, gender and birthday; onCompleted reads email, birthday and
            // name from them.
            parameters.putString("fields", "id,name,email,gender,birthday");
            graphRequest.setParameters(parameters);
            graphRequest.executeAsync();
        }

        @Override
        public void onCancel() {
            registerPresenter.showScoialSigninError("Login attempt cancelled.");
        }

        @Override
        public void onError(FacebookException error) {
            registerPresenter.showScoialSigninError("Login attempt failed.");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised before the layout holding the LoginButton is inflated. The
        // CallbackManager is created before onFacebookIntegration registers the callback against
        // it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_register1);
        callbackManager = CallbackManager.Factory.create();

        btnSignUp = (Button) findViewById(R.id.activity_register_btn_signup);
        btnSignIn = (Button) findViewById(R.id.activity_register_btn_signin);

        btnSignUp.setOnClickListener(this);
        btnSignIn.setOnClickListener(this);
        email_id = (EditText) findViewById(R.id.register_activity_et_email);

        new_flow_sign_in = (Button) findViewById(R.id.activity_register_btn_new_sigin_flow);
        new_flow_sign_in.setOnClickListener(this);

        fb_login = (ImageView) findViewById(R.id.activity_register_btn_fb_sign_up);
        gmail_login = (ImageView) findViewById(R.id.activity_register_btn_google_sign_up);

        fb_login.setOnClickListener(this);
        gmail_login.setOnClickListener(this);
        // Both integrations look up views in the layout, so they must run after setContentView.
        OnGoogleIntegration();
        onFacebookIntegration();

        // Every listener above calls registerPresenter, which is non-null only from here on;
        // clicks are delivered after onCreate returns.
        registerPresenter = new RegisterPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the remembered button when the screen returns to the foreground. onActivityResult
        // is delivered before onResume, so the value set by the click is still present when the
        // reply is routed.
        getClickedBtnId = 0;
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.activity_register_btn_signup:
                getClickedBtnId = 1;
                registerPresenter.OnSignUp();
                break;

            case R.id.activity_register_btn_new_sigin_flow:
                getClickedBtnId = 5;
                registerPresenter.OnNewSignInFlow(getEmailId());
                break;
            case R.id.activity_register_btn_signin:
                getClickedBtnId = 4;
                registerPresenter.OnSignIn();
                break;
            case R.id.activity_register_btn_fb_sign_up:
                if (Utils.checkConnection(getConnectivityManager())) {
                    getClickedBtnId = 2;
                    // The custom Facebook image only triggers the SDK LoginButton. The login reply
                    // comes back through onActivityResult and callbackManager to the registered
                    // callback.
                    loginButton.performClick();

                } else {
                    registerPresenter.showScoialSigninError("No Network Connection");
                }
                break;
            // The SDK SignInButton and the custom Google image start the same sign-in.
            case R.id.sign_in_button:
            case R.id.activity_register_btn_google_sign_up:
                if (Utils.checkConnection(getConnectivityManager())) {
                    getClickedBtnId = 3;
                    googleSignIn();
                } else {
                    registerPresenter.showScoialSigninError("No Network Connection");
                }
                break;
        }
    }

    @Override
    public void navigateToHome(int requestCode) {
        // Started for a result, so the outcome returns through onActivityResult with the
        // presenter's request code.
        Intent intent = new Intent(this, BookMenuSlidingActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void navigateToUserProfile(Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, UserProfileActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (getClickedBtnId == 2) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (getClickedBtnId == 3) {
            if (requestCode == RC_SIGN_IN) {
                // The parsed result carries success or failure status for the presenter; only a
                // null result is reported as an error here.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                if (result != null) {
                    registerPresenter.handleSignInResult(result);
                } else {
                    registerPresenter.showScoialSigninError("Please use normal sign up or sign in");
                }
            }
        } else {
            registerPresenter.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setResultToSplash(int result_ok) {
        // Passes the presenter's result code to the activity that started this one.
        setResult(result_ok);
    }

    @Override
    public String getDownloadChannel() {
        // Reads the "channel" extra from the launching intent, which is null when the launcher did
        // not set it.
        Intent intent = getIntent();
        return intent.getStringExtra("channel");
    }

    @Override
    public AccountManager getAccountManager() {
        return AccountManager.get(this);
    }

    @Override
    public void showAccounts(Bundle bundle) {
        // Shows a radio-list dialog built from the presenter's bundle; the chosen index comes back
        // through onPositiveClick.
        FragmentManager fm = getFragmentManager();
        AlertDialogRadio alertDialog = new AlertDialogRadio();
        alertDialog.setArguments(bundle);
        alertDialog.show(fm, "alert_dialog_radio");
    }

    @Override
    public void onPositiveClick(int position) {
        // Position is the index picked in the dialog opened by showAccounts and is passed to the
        // presenter unchanged.
        registerPresenter.onAccountSelected(position);
    }

    @Override
    public void startUserRecoverable(Intent intent, int REQUEST_AUTHORIZATION) {
        // The reply to this intent arrives in onActivityResult and reaches handleActivityResult
        // unless getClickedBtnId is 2 or 3 at that time.
        startActivityForResult(intent, REQUEST_AUTHORIZATION);
    }

    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void navigateToSignIn(int requestCode) {
        Intent intent = new Intent(this, SignInActivity.class);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public String getEmailId() {
        // Returned untrimmed, unlike the email getter in SignInActivity.
        return email_id.getText().toString();
    }

    @Override
    public void setEmailId(String mEmail) {
        email_id.setText(mEmail);
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Called by the auto-managed GoogleApiClient when it cannot connect; the error text is
        // shown through the presenter.
        registerPresenter.showScoialSigninError("onConnectionFailed:" + connectionResult.getErrorMessage());
    }


    /**
     * Builds a GoogleApiClient that requests the email scope. enableAutoManage ties its connect
     * and disconnect to this activity's lifecycle and sends failures to onConnectionFailed.
     */
    void OnGoogleIntegration() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();

        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        signInButton = (SignInButton) findViewById(R.id.sign_in_button);
        signInButton.setSize(SignInButton.SIZE_STANDARD);
        signInButton.setOnClickListener(this);
    }

    private void googleSignIn() {
        // The sign-in screen's reply arrives in onActivityResult with RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void onFacebookIntegration() {
        // The access-token tracker's handler is empty, and the profile tracker only logs the new
        // profile id. Both are stopped in onStop.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(
                    AccessToken oldAccessToken,
                    AccessToken currentAccessToken) {
            }
        };

        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(
                    Profile oldProfile,
                    Profile currentProfile) {
                displayMessage(currentProfile);
            }
        };
        accessTokenTracker.startTracking();
        profileTracker.startTracking();

        loginButton = (LoginButton) findViewById(R.id.login_button);

        // Asks only for the email read permission, which the Graph request in callback relies on
        // to return an email.
        loginButton.setReadPermissions("email");
        loginButton.registerCallback(callbackManager, callback);
    }

    void onFaceBookInitialization() {
        // Repeats the LoginButton setup done in onFacebookIntegration against the same
        // callbackManager and callback.
        loginButton = (LoginButton) findViewById(R.id.login_button);
        loginButton.setReadPermissions("email");
        loginButton.registerCallback(callbackManager, callback);

    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the trackers started in onFacebookIntegration.
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
    }

    private void displayMessage(Profile profile) {

        if (profile != null) {
            Log.d("Facebook", "profile " + profile.getId());
        }
    }

    private void signOut() {
        // Signs the Google account out of the client; the result callback ignores the returned
        // status.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(Status status) {
            }
        });
    }


}
