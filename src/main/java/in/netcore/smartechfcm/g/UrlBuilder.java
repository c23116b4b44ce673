/*
 * Builds absolute endpoint URLs by putting a fixed path on one of three hard-coded bases. An
 * override set through setBaseUrl replaces the base for every endpoint. Each result is checked by
 * constructing a java.net.URL, and "" is returned if that fails.
 */
package in.netcore.smartechfcm.g;

import android.net.Uri;
import android.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class UrlBuilder {

    private static final String logTag = "f";
    // When set, every endpoint is built on this base instead of its own (e.g. a local server)
    private static String baseUrlOverride = null;

    /**
     * Static, so the override applies to every later call in the process; passing null restores
     * each endpoint's own base.
     */
    public static void setBaseUrl(String baseUrl) {
        baseUrlOverride = baseUrl;
    }

    public static String getInAppUrl() {
        return buildUrl("https://rules.notify.example/", "inapp");
    }

    public static String getInAppActivityUrl() {
        return buildUrl("https://rules.notify.example/", "inappactivity/");
    }

    public static String getNotificationsUrl(HashMap<String, String> params) {
        return buildUrlWithParams("https://alerts.notify.example/", "getnotifications", params);
    }

    public static String getRegisterUrl() {
        return buildUrl("https://push.notify.example/", "pn_register");
    }

    public static String getLoginUrl() {
        return buildUrl("https://push.notify.example/", "pn_login");
    }

    public static String getDeliverUrl() {
        return buildUrl("https://push.notify.example/", "pn_deliver");
    }

    public static String getOpenUrl() {
        return buildUrl("https://push.notify.example/", "pn_open");
    }

    public static String getActivityUrl() {
        return buildUrl("https://push.notify.example/", "app_activity");
    }

    public static String getActivityNgnUrl() {
        return buildUrl("https://push.notify.example/", "app_activity_ngn");
    }

    public static String getProfilePushUrl() {
        return buildUrl("https://push.notify.example/", "profilePush");
    }

    public static String getReplyUrl() {
        return buildUrl("https://push.notify.example/", "pn_reply");
    }

    private static String buildUrl(String baseUrl, String endPoint) {
        Uri url =Uri.parse(baseUrlOverride != null ? baseUrlOverride : baseUrl).buildUpon().path(endPoint).build();
        URL uURL;
        try {
            // java.net.URL rejects an unknown or missing protocol, for example an override without
            // a scheme, and that case returns "".
            uURL = new URL(url.toString());
            return uURL.toString();
        }
        catch(MalformedURLException e) {
            Log.e(logTag, "Error: " + e.getMessage());
            return "";
        }
    }

    /**
     * params must not be null, because entrySet is called on it without a check.
     */
    private static String buildUrlWithParams(String baseUrl, String endPoint, HashMap<String, String> params) {
        Uri.Builder builder = Uri.parse(baseUrlOverride != null ? baseUrlOverride : baseUrl).buildUpon().path(endPoint);

        for (Map.Entry<String, String> param: params.entrySet()) {
            // Keys and values are percent-encoded, so {"q": "a b"} adds "?q=a%20b". Parameter
            // order follows HashMap iteration and is not fixed.
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        builder.build();

        URL uURL;
        try {
            uURL = new URL(builder.toString());
            return uURL.toString();
        } catch(MalformedURLException e) {
            Log.e(logTag, "Error: " + e.getMessage());
            return "";
        }
    }

}
