/*
 * Forwards JavaScript events from a payment WebView to logging, analytics and the host UI. Each
 * alert is logged and tracked, and it is tracked again as a user error when its letters contain
 * one of two keywords. Console errors are reported only while the host still returns an activity.
 * A page whose title equals a fixed response title makes the host handle the payment response.
 */
package in.dortarix.godel.b;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import in.dortarix.godel.analytics.AnalyticsTracker;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.ui.PaymentUi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DortarixChromeClient extends WebChromeClient {
    private PaymentUi host;
    private static final String TAG = "in.dortarix.godel.b.a";

    public DortarixChromeClient(PaymentUi host) {
        this.host = host;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Logger.info(TAG, "Javascript Alert: " + message);
        AnalyticsTracker.getInstance().logInfo("Javascript Alert: " + message);

        Event httpErrorEvent = new Event()
                .setCategory(Event.Category.GODEL)
                .setAction(Event.Action.INFO)
                .setLabel("js_alert")
                .setValue(message);
        AnalyticsTracker.getInstance().trackEvent(httpErrorEvent);

        // Alerts containing these keywords are reported as user errors
        String res = message.replaceAll("[^A-Za-z]+", "");
        // Every run of non-letters is removed before a case-sensitive search, so "Card number
        // cannot be empty!" becomes "Cardnumbercannotbeempty" and matches "cannotbe", while
        // "Invalid CVV" becomes "InvalidCVV" and does not match "invalid" because of its capital
        // I.
        List<String> keywords = new ArrayList<String>();
        keywords.add("cannotbe");
        keywords.add("invalid");
        boolean valueFound = false;
        for (String keyword : keywords)
            if (res.contains(keyword))
                valueFound = true;

        if (valueFound) {
            Event userErrorEvent = new Event()
                    .setCategory(Event.Category.GODEL)
                    .setAction(Event.Action.INFO)
                    .setLabel("user_error")
                    .setValue(message);
            AnalyticsTracker.getInstance().trackEvent(userErrorEvent);
        }
        // Returning false lets the WebView show its own default alert dialog after tracking.
        return false;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String msg = String.format("Line: %s, Msg: %s", consoleMessage.lineNumber(), consoleMessage.message());

        Activity activity = host.getActivity();
        // With a null activity the message is dropped, errors included, so neither the debug log
        // nor error tracking sees it.
        if (activity != null) {
            if (Logger.debugEnabled) {
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR)
                    Logger.errorEvent("Godel", msg);
                else
                    Logger.debug("Godel", msg);
            }
            // Error reporting runs whether or not debug logging is enabled; only error-level
            // messages reach it.
            if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                Logger.jsError(TAG, msg);
                AnalyticsTracker.getInstance().trackJsError(new Date(), msg);
            }
        }
        // Returning false leaves the WebView's default console handling in place.
        return false;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The match is exact and case-sensitive, and null titles are skipped. The WebView client
        // runs the same check when a page finishes, so the host can get this call from both paths.
        if (title != null && title.equals("Dortarix Payment Response")) {
            host.onPaymentResponse();
        }
    }
}
