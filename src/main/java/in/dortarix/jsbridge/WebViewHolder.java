/*
 * Creates a hidden WebView with JavaScript enabled and exposes a JsInterface under the name
 * jsEval, so scripts can return results to the ResultCallback. It routes console output to
 * ConsoleLogClient and starts on about:blank, and load then navigates the same WebView to any URL.
 */
package in.dortarix.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

import in.dortarix.jsbridge.api.ResultCallback;
import in.dortarix.jsbridge.api.UrlLoader;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewHolder implements UrlLoader {

    protected WebView webView;

    public WebViewHolder(Context context, ResultCallback resultCallback) {
        webView = new WebView(context);
        webView.setWillNotDraw(true);

        webView.getSettings().setJavaScriptEnabled(true);
        JsInterface nativeObj = new JsInterface(resultCallback);
        webView.addJavascriptInterface(nativeObj, "jsEval");
        webView.setWebChromeClient(new ConsoleLogClient(webView.getContext()));

        loadBlank();
    }

    private void loadBlank() {
        webView.loadUrl("about:blank");
    }



    @Override
    public void load(String url) {
        webView.loadUrl(url);
    }
}
