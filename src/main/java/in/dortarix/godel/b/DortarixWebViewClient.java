/*
 * Runs a payment WebView's page loads and lets the host script the loaded page. A page start
 * stores a timestamp and shows a dialog. A page finish logs the load time and, unless device info
 * reports the feature disabled, injects the acs.jsa asset script, then reports the page to
 * analytics and hides the dialog. Requests whose URLs match block patterns are answered locally
 * with a blank PNG or a short text body. A load error shows a dialog whose dismissal restarts the
 * payment. The public action methods call functions on a global GK object in the page.
 */
package in.dortarix.godel.b;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.dortarix.godel.analytics.AnalyticsTracker;
import in.dortarix.godel.core.AssetLoader;
import in.dortarix.godel.d.DeviceInfo;
import in.dortarix.godel.d.Hasher;
import in.dortarix.godel.d.Logger;
import in.dortarix.godel.ui.PaymentUi;
import in.dortarix.godel.ui.dialog.DialogManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class DortarixWebViewClient extends WebViewClient {
    private PaymentUi host;
    private static final String TAG = "in.dortarix.godel.b.b";
    private final WebView webView;
    /**
     * The dialog is shown on each page start and hidden on each page finish.
     */
    private final DialogManager uiBinder;
    /**
     * Matches a URL ending in an image extension, optionally followed by a ';' or '?' suffix.
     * "a/spin.gif?v=2" matches, but "a/spin.gif#x" and "a/page.html" do not. The match is
     * case-sensitive, so ".GIF" fails.
     */
    private static Pattern GIF_PATTERN = Pattern.compile(".*\\.(gif|jpg|jpeg|png)([;?].*)?$");
    /**
     * Encoded once when the class loads and shared by every blocked-image response. Each response
     * wraps this same array, so it must stay unmodified.
     */
    private static byte[] BLANK_PNG;

    /**
     * Load time is end minus start. If a finish or error arrives before any start, the start is
     * still zero and the duration becomes the whole epoch time.
     */
    long pageStartTime;
    long pageEndTime;

    static {
        /* Make a 1x1 transparent PNG */
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        BLANK_PNG = stream.toByteArray();
    }

    /**
     * Default block list, merged into the host's list on every intercepted request.
     */
    private static List<Pattern> IGNORED_URLS = new ArrayList<Pattern>();

    static {
        IGNORED_URLS.add(Pattern.compile(".*compay\\.makemytrip\\.com\\/payment-ui-service\\/responsive\\/common\\/images\\/ajax-loader\\.gif.*"));
        IGNORED_URLS.add(Pattern.compile(".*compay\\.makemytrip\\.com\\/payment-ui-service\\/responsive\\/common\\/images\\/mmt_logo\\.gif.*"));
        IGNORED_URLS.add(Pattern.compile(".*secure\\.axisbank\\.com\\/ACSWeb\\/EnrollWeb\\/AxisBank\\/images\\/banner\\.jpg.*"));
        IGNORED_URLS.add(Pattern.compile(".*static\\.payu\\.in\\/images\\/mobile_default\\/icons\\/loading\\.gif.*"));
        IGNORED_URLS.add(Pattern.compile(".*d3oxf4lkkqx2kx\\.cloudfront\\.net\\/images\\/processing\\.gif.*"));
        IGNORED_URLS.add(Pattern.compile(".*ccavenue\\.com\\/images\\/loading\\.gif.*"));
        IGNORED_URLS.add(Pattern.compile(".*redbus\\.in\\/images\\/spinner\\.gif.*"));
    }

    public DortarixWebViewClient(WebView webView, PaymentUi host) {
        this.host = host;
        this.webView = webView;
        Logger.debug(TAG, "Setting Save Form data as false");
        // Form data and password saving are switched off before any page loads, so the WebView
        // does not store entered card fields.
        this.webView.getSettings().setSaveFormData(false);
        this.webView.getSettings().setSavePassword(false);

        // reset is called with the host before getInstance fetches the dialog manager.
        DialogManager.reset(host);
        this.uiBinder = DialogManager.getInstance(host);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.refreshDrawableState();
        Logger.debug(TAG, "Page loading finished: " + url);
        this.pageEndTime = System.currentTimeMillis();

        Logger.debug(TAG, "Page load time: " + (this.pageEndTime - this.pageStartTime));

        view.getSettings().setBuiltInZoomControls(false);

        // Scrolls the body to 1 and back to 0, leaving the page at the top.
        view.loadUrl("javascript: document.body.scrollTop=1;document.body.scrollTop=0;");

        // The bundled blank page skips both script injection and page tracking.
        if (url.equals(ACS_BLANK_URL)) {
            host.onBlankPageLoaded();
        } else {

            if (!DeviceInfo.getInstance().isDisabled()) {
                // Insert ACS script into page
                String js = AssetLoader.getInstance().loadAsset("acs.jsa", view.getContext());
                // The host's current URL is only updated when injection is enabled.
                host.setCurrentUrl(url);


                Logger.debug(TAG, "About to insert acs.js");
                view.loadUrl("javascript:" + js);

                // The merchant value is set once, from a hash of the script text on the first
                // injected page. Later pages keep that first value.
                if (AnalyticsTracker.getInstance().getMerchant() == null) {
                    AnalyticsTracker.getInstance().setMerchant(Hasher.getInstance().hash(js));
                    Logger.infoEvent(TAG, "Hash of inserted acs script : " + AnalyticsTracker.getInstance().getMerchant());
                }

                view.requestFocus(View.FOCUS_DOWN);
            } else {
                Logger.debug(TAG, "Disabling insertion of java script since JB is disabled");
            }
            // Tracking runs for every page except the blank asset page, whether or not the script
            // was injected.
            AnalyticsTracker.getInstance().trackPage(url, view.getTitle(), pageStartTime, pageEndTime);

        }
        if (view.getTitle() != null && view.getTitle().equals("Dortarix Payment Response")) {
            host.onPaymentResponse();
        }

        // A failure to hide the dialog is logged so that it does not escape the WebView callback.
        try {
            uiBinder.hideDialog();
        } catch (Exception e) {
            Logger.logException(TAG, "Exception while finishing dialog", e);
        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.debug(TAG, "Loading Page - " + url);
        // The host must return a non-null page load handler, or this callback throws before the
        // timestamp is stored.
        host.getPageLoadHandler().onPageStarted();
        this.pageStartTime = System.currentTimeMillis();
        try {
            uiBinder.show(url);
        } catch (Exception e) {
            Logger.logException(TAG, "Exception while showing dialog", e);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        final Activity activity = host.getActivity();

        this.pageEndTime = System.currentTimeMillis();

        // The duration is measured from the most recent page start.
        AnalyticsTracker.getInstance().trackPage(failingUrl, this.pageEndTime - this.pageStartTime, errorCode);

        // With no activity, no dialog is shown, so the payment is not restarted either.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Could not connect to the internet. Restarting payment.")
                    .setTitle("No Internet")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                // The button does nothing itself; the dialog dismisses on click,
                                // and the dismiss listener restarts the payment.
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

            try {
                AlertDialog alert = builder.create();
                alert.show();
                // The dialog cannot be cancelled, so the OK button is the expected way to reach
                // this listener.
                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        host.restartPayment();
                    }
                });
            } catch (Exception e) {
                Logger.logException(TAG, "Failed to launch error dialog in onReceivedError", e);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        List<Pattern> actualIgnorableURLs = host.getIgnoredUrlPatterns();
        // A null host list is treated as empty, and a new list is built on every request.
        if (actualIgnorableURLs == null) {
            actualIgnorableURLs = new ArrayList<Pattern>();
        }

        // When the host returns a list, the defaults are added into that list itself. Pattern does
        // not override equals, so containsAll finds the same static instances after the first
        // merge and they are not added twice.
        if(!actualIgnorableURLs.containsAll(IGNORED_URLS)) {
            actualIgnorableURLs.addAll(IGNORED_URLS);
        }

        // The whole URL must match a pattern, and the first match decides the response.
        for (Pattern pattern : actualIgnorableURLs) {
            if (pattern.matcher(url).matches()) {
                byte[] sEmpty = null;
                String contentType = null;
                String charset = "utf-8";
                // Blocked image URLs get the transparent PNG; any other blocked URL, a script for
                // example, gets the text "[blocked]".
                if (GIF_PATTERN.matcher(url).matches()) {
                    sEmpty = BLANK_PNG;
                    contentType = "image/png";
                } else {
                    sEmpty = "[blocked]".getBytes();
                    contentType = "text/plain";
                }
                return new WebResourceResponse(contentType, charset, new ByteArrayInputStream(sEmpty));
            }
        }

        // Returning null lets the WebView fetch the resource normally.
        return null;
    }

    /**
     * Compared exactly against the finished URL in onPageFinished.
     */
    public static final String ACS_BLANK_URL = "file:///android_asset/dortarix/acs_blank.html";

    public void clickOTPOption() {
        webView.loadUrl("javascript:GK.reachOtpStage();");
    }

    public void clickApproveOTP(String otp) {
        Logger.debug(TAG, "Injecting OTP into the page");

        // Escape the value so it cannot break out of the JS string literal
        String safeOtp = otp == null ? null : otp.replace("\\", "\\\\").replace("'", "\\'");
        // Backslashes are escaped before quotes, so O'1\ becomes O\'1\\. A null OTP is formatted
        // as the text null, so the page receives 'null'.
        String js = String.format("javascript:GK.injectOtpAndSubmit('%s');", safeOtp);
        webView.loadUrl(js);
    }

    public void regenerateOTP() {
        Logger.debug(TAG, "regenerating OTP");

        // With no arguments, the format returns the text unchanged. Unlike the other calls, it has
        // no trailing semicolon.
        String js = String.format("javascript:GK.regenerateOTP()");
        webView.loadUrl(js);
    }

    public void clickPasswordOption() {
        webView.loadUrl("javascript:GK.reachPasswordStage();");
    }

    public void fetchPassword() {
        webView.loadUrl("javascript:GK.showPassword();");
    }

    public void clickSubmitButton() {
        webView.loadUrl("javascript:GK.clickSubmitButton();");
    }

    public void nextActionButton() {
        webView.loadUrl("javascript:GK.nextAction();");
    }

    public void backButtonPressed() {
        webView.loadUrl("javascript:GK.backButtonPressed();");
    }

}
