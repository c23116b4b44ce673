package in.dortarix.godel.ui;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.regex.Pattern;

/**
 * The host of a payment page: what the web view and chrome clients and the waiting dialog ask of
 * the screen that shows the page.
 */
public interface PaymentUi {

    Activity getActivity();

    Context getDialogContext();

    PageLoadHandler getPageLoadHandler();

    /**
     * URLs whose loads are answered with a blank resource; the client adds its own patterns.
     */
    List<Pattern> getIgnoredUrlPatterns();

    /**
     * The overlay shown over the page, or null; while one is shown no waiting dialog appears.
     */
    Object getActiveOverlay();

    boolean isNetbanking();

    boolean isLoaderEnabled();

    void setCurrentUrl(String url);

    void onBlankPageLoaded();

    void onPaymentResponse();

    void restartPayment();

    interface PageLoadHandler {
        void onPageStarted();
    }
}
