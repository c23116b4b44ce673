/*
 * Exposes returnResultToJava to page JavaScript and passes each result string and callback id
 * straight to the ResultCallback given at construction.
 */
package in.dortarix.jsbridge;

import android.webkit.JavascriptInterface;

import in.dortarix.jsbridge.api.ResultCallback;

public class JsInterface {

    private final ResultCallback listener;

    public JsInterface (ResultCallback listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void returnResultToJava(String jsonResponse, int callbackId) {
        listener.onResult(jsonResponse, callbackId);
    }
}
