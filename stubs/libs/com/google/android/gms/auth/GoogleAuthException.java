// Stand-in for Google Play services auth: a token request that failed (can't be had here: needs the Play services app and Google's servers).
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
