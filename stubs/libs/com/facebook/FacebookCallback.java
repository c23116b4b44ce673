// Stand-in for the Facebook SDK: told a login's outcome (can't be had here: needs Facebook's app and servers).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
