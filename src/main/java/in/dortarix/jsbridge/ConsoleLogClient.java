/*
 * Forwards JavaScript console output from a WebView to Logger, but only when the host app carries
 * the debuggable flag.
 */
package in.dortarix.jsbridge;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import in.dortarix.godel.d.Logger;

public class ConsoleLogClient extends WebChromeClient {

    /**
     * Class.toString yields "class " followed by the full class name, and that string is the tag.
     */
    static final String TAG = ConsoleLogClient.class.toString();
    final Context context;

    public ConsoleLogClient(Context context) {
        this.context = context;
    }

    @Override
    @TargetApi(8)
    public boolean onConsoleMessage(ConsoleMessage cm) {
        String msg = String.format("Line: %s, Msg: %s", cm.lineNumber(), cm.message());

        // Only log console output when the app is debuggable
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Only error, log and debug levels are forwarded; warnings and tips are dropped.
            if (cm.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                Logger.error(TAG, msg);
            } else if (cm.messageLevel() == ConsoleMessage.MessageLevel.LOG) {
                Logger.info(TAG, msg);
            } else if (cm.messageLevel() == ConsoleMessage.MessageLevel.DEBUG) {
                Logger.debug(TAG, msg);
            }
        }

        // Returning false reports the message as unhandled, so WebView's own console handling
        // still runs.
        return false;
    }
}
