// Stand-in for Google Play services common api: what a call returns (can't be had here: needs the Play services app and Google's servers).
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
