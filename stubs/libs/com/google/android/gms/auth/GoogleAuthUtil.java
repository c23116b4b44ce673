// Stand-in for Google Play services auth: OAuth tokens, read from the device's AccountManager (a test puts the account and its token there) (can't be had here: needs the Play services app and Google's servers).
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public final class GoogleAuthUtil {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    private GoogleAuthUtil() {
    }

    /** The token stored for this account and scope; with none stored the user must consent first. */
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        AccountManager accountManager = AccountManager.get(context);
        for (Account account : accountManager.getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            if (account.name.equals(accountName)) {
                String token = accountManager.peekAuthToken(account, scope);
                if (token == null) {
                    throw new UserRecoverableAuthException("NeedPermission",
                            new Intent("com.google.android.gms.auth.GOOGLE_ACCOUNT_CONSENT").putExtra("authAccount", accountName));
                }
                return token;
            }
        }
        throw new GoogleAuthException("BadUsername");
    }
}
