// Stand-in for Google Play services auth: Google sign-in. The signed-in account is the one a test sets in signedInAccount;
// with none set, or when the sign-in screen was cancelled, sign-in reports SIGN_IN_CANCELLED (12501)
// as the real service does (can't be had here: needs the Play services app and Google's servers).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {
    /** The account the sign-in screen hands back; set by a test. */
    public static GoogleSignInAccount signedInAccount;

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>("Auth.GOOGLE_SIGN_IN_API");

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                    .setPackage(client.getContext().getPackageName());
        }

        /** The sign-in screen returns no intent when it was closed without a sign-in. */
        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            if (data == null) {
                return null;
            }
            GoogleSignInAccount account = signedInAccount;
            return new GoogleSignInResult(account, new Status(account != null ? 0 : 12501));
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            return new PendingResult<Status>(Status.RESULT_SUCCESS);
        }
    };

    private Auth() {
    }
}
