/*
 * Static read-only access to the NetcorePrefs values that AppUtils.canSendPush checks. It also
 * looks up the user agent and falls back to UserAgentProvider when none is stored.
 */
package in.netcore.smartechfcm.g;

import android.content.Context;

import in.netcore.smartechfcm.e.UserAgentProvider;

public class AppStatus {

    public static int getPanelStatus(Context context) {
        return NetcorePrefs.getInstance(context).getExpiredFlag();
    }

    public static boolean isUserOptedOut(Context context) {
        return NetcorePrefs.getInstance(context).isUserOptout();
    }

    public static String getAppId(Context context) {
        return NetcorePrefs.getInstance(context).getAppId();
    }

    public static String getUserAgentOrDefault(Context context) {
        String userAgent = NetcorePrefs.getInstance(context).getUserAgent();
        // NetcorePrefs returns "" for an unset user agent, so an empty string means none was ever
        // stored.
        if (userAgent.equals("")) {
            userAgent = UserAgentProvider.getDefaultUserAgent(context);
        }
        return userAgent;
    }
}
