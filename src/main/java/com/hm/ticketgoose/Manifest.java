package com.hm.ticketgoose;

/**
 * Access to the entries in the Android manifest.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission name scoped to this app's package.
         */
        public static final String C2D_MESSAGE = "com.hm.ticketgoose.permission.C2D_MESSAGE";
    }
}
