/*
 * Supplies a lasting install id. The eagerly created singleton loads the id saved in NetcorePrefs,
 * or creates a random UUID string and saves it, then keeps it in memory.
 */
package in.netcore.smartechfcm;

import android.content.Context;

import in.netcore.smartechfcm.g.NetcorePrefs;

import java.util.UUID;

public class InstallIdProvider {
    private static final InstallIdProvider INSTANCE = new InstallIdProvider();
    private String cachedId = null;

    private InstallIdProvider() {
    }

    public static InstallIdProvider getInstance() {
        return INSTANCE;
    }


    //Returns an install id. It will create a new install id if not exists.
    public String getInstallId(Context context) {
        return loadOrCreateId(context);
    }

    private String loadOrCreateId(Context context) {
        // Once cached, the prefs are never read again, so a later change to the stored id isn't
        // seen here.
        if (cachedId == null) {
            cachedId = NetcorePrefs.getInstance(context).getPushId();
            if (cachedId == null) {
                cachedId = generateId();
                NetcorePrefs.getInstance(context).setPushId(cachedId);
            }
        }
        return cachedId;
    }

    private String generateId() {
        return UUID.randomUUID().toString();
    }
}
