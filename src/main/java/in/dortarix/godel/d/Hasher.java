package in.dortarix.godel.d;

import android.util.Base64;

import java.security.MessageDigest;

public class Hasher {
    private static final String TAG = Hasher.class.getName();
    private static final Hasher instance = new Hasher();

    public static Hasher getInstance() {
        return instance;
    }

    /**
     * SHA-256 of the text's UTF-8 bytes, Base64-encoded; null when the text is null or hashing
     * fails.
     */
    public String hash(String text) {
        try {
            return new String(encode(MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))), "UTF-8");
        } catch (Exception e) {
            Logger.logException(TAG, "Exception while hashing", e);
            return null;
        }
    }

    /**
     * Base64 of the bytes, on one line.
     */
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
