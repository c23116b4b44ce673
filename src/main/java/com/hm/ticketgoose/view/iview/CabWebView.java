/*
 * Contract for the cab web screen: load a URL, set a header and open the cab menu.
 */
package com.hm.ticketgoose.view.iview;

import android.os.Bundle;

public interface CabWebView extends IView {

    void loadUrl(String url);

    void setHeader(String header);

    void navigateTocabMenu(Bundle data);
}
