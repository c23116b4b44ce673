// Stand-in for the Facebook SDK: Facebook login. It starts the login screen for result; when that result comes back OK,
// the signed-in account is the one a test set in signedInUser (JSON: id, name, email, ...); with none
// set, or a cancelled result, the login is reported cancelled (can't be had here: needs Facebook's app and servers).
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginManager {
    /** The request code the SDK's login screen is started with (0xface). */
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    /** The Facebook account on this device; set by a test. */
    public static JSONObject signedInUser;

    private Set<String> requestedPermissions = Collections.emptySet();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        requestedPermissions = new HashSet<String>(permissions);
        activity.startActivityForResult(new Intent("com.facebook.LOGIN").setPackage(activity.getPackageName()), LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                JSONObject user = signedInUser;
                if (resultCode != Activity.RESULT_OK || user == null) {
                    callback.onCancel();
                    return true;
                }
                AccessToken token = new AccessToken(UUID.randomUUID().toString(), null, user.optString("id"));
                AccessToken.setCurrentAccessToken(token);
                Profile.setCurrentProfile(new Profile(user.optString("id"), user.optString("first_name", null), null,
                        user.optString("last_name", null), user.optString("name", null), null));
                callback.onSuccess(new LoginResult(token, requestedPermissions, Collections.<String>emptySet()));
                return true;
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
