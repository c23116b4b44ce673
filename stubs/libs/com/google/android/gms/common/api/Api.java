// Stand-in for Google Play services common api: names an API a client is built with (can't be had here: needs the Play services app and Google's servers).
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
