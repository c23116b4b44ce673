package com.hm.ticketgoose.showcaseview;

import android.view.View;

/**
 * One hint of a showcase sequence: the view to point at and the text shown for it.
 */
public class ShowcaseViewAndText {

    private View viewId;
    private String textMsg;

    public View getViewId() {
        return viewId;
    }

    public void setViewId(View viewId) {
        this.viewId = viewId;
    }

    public String getTextMsg() {
        return textMsg;
    }

    public void setTextMsg(String textMsg) {
        this.textMsg = textMsg;
    }
}
