package in.dortarix.godel.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import in.dortarix.godel.b.DortarixChromeClient;
import in.dortarix.godel.d.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds the WebView a payment page is shown in, and is the PaymentUi its clients report to. The
 * screen that adds this fragment sets the web view client and loads the page.
 */
public class DortarixBrowserFragment extends Fragment implements PaymentUi, PaymentUi.PageLoadHandler {
    private static final String TAG = DortarixBrowserFragment.class.getName();
    private final List<Pattern> ignoredUrlPatterns = new ArrayList<Pattern>();
    private WebView webView;
    private String currentUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.setWebChromeClient(new DortarixChromeClient(this));
        return webView;
    }

    /**
     * The page's WebView; null until the view is created.
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public Context getDialogContext() {
        return getActivity();
    }

    @Override
    public PageLoadHandler getPageLoadHandler() {
        return this;
    }

    // A new page has no script injected yet, so it has no current URL until it has finished
    @Override
    public void onPageStarted() {
        currentUrl = null;
    }

    @Override
    public List<Pattern> getIgnoredUrlPatterns() {
        return ignoredUrlPatterns;
    }

    @Override
    public Object getActiveOverlay() {
        return null;
    }

    @Override
    public boolean isNetbanking() {
        return false;
    }

    @Override
    public boolean isLoaderEnabled() {
        return true;
    }

    @Override
    public void setCurrentUrl(String url) {
        currentUrl = url;
    }

    @Override
    public void onBlankPageLoaded() {
        Logger.debug(TAG, "Blank page loaded");
    }

    @Override
    public void onPaymentResponse() {
        Logger.debug(TAG, "Payment response page reached: " + currentUrl);
    }

    @Override
    public void restartPayment() {
        if (webView != null) {
            webView.reload();
        }
    }
}
