// Stand-in for Google Play services common api: told a call's result (can't be had here: needs the Play services app and Google's servers).
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
