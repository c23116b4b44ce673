// Stand-in for the Amazon Pay in-app (PWAIN) SDK: why a payment failed (can't be had here: billing, needs Amazon's pages and servers).
package com.amazon.pwain.sdk;

public class PWAINException extends Exception {
    public PWAINException(String message) {
        super(message);
    }
}
