// Stand-in for Google Play services common: thrown when Play services is missing (can't be had here: needs the Play services app and Google's servers).
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
