package com.meltelix.wibmo.qco.merchant;

/**
 * Base64 for the merchant message hashes: the standard alphabet with padding, on one line.
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }
}
