// Stand-in for the Facebook SDK: an SDK error (can't be had here: needs Facebook's app and servers).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
