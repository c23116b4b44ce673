package in.netcore.smartechfcm.e;

import android.content.Context;
import android.webkit.WebSettings;

public class UserAgentProvider {

    /**
     * The device's default WebView user agent.
     */
    public static String getDefaultUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
