/*
 * View contract for a web page screen that can show web content, plain text or an error view in
 * its place.
 */
package com.hm.ticketgoose.view.iview;

public interface TGWebView extends IView {


    /**
     * Loads the page; the show and hide methods below switch which panel is visible.
     */
    void loadUrl(String url);

    void setHeading(String heading);

    void setInfo(String info);

    void showWebView();

    void hideWebView();

    void showText();

    void showBack();

    void showErrorView();

    void hideErrorView();

    void hideText();
}
